package viewmodel;

import java.util.List;

import chart.UsageChartData;

/**
 * What the data policy screen shows, in its order: the policy's title, the plan and the period
 * (its footer), the limit, the time to the rollover and the limit's label (its stats card), the
 * rule lists of the policy and of its Wi-Fi policy, and the chart.
 */
public class PeriodUsageViewModel {
    private final String title;
    private final String footerValueOne;
    private final String footerValueTwo;
    private final String statsValueOne;
    private final String statsValueTwo;
    private final String statsValueThree;
    private final List<String> rulesOne;
    private final List<String> rulesTwo;
    private final List<String> rulesThree;
    private final List<String> rulesFour;
    private final UsageChartData chartData;

    public PeriodUsageViewModel(String title, String footerValueOne, String footerValueTwo, String statsValueOne,
                                String statsValueTwo, String statsValueThree, List<String> rulesOne, List<String> rulesTwo,
                                List<String> rulesThree, List<String> rulesFour, UsageChartData chartData) {
        this.title = title;
        this.footerValueOne = footerValueOne;
        this.footerValueTwo = footerValueTwo;
        this.statsValueOne = statsValueOne;
        this.statsValueTwo = statsValueTwo;
        this.statsValueThree = statsValueThree;
        this.rulesOne = rulesOne;
        this.rulesTwo = rulesTwo;
        this.rulesThree = rulesThree;
        this.rulesFour = rulesFour;
        this.chartData = chartData;
    }

    public String getTitle() {
        return title;
    }

    public String getFooterValueOne() {
        return footerValueOne;
    }

    public String getFooterValueTwo() {
        return footerValueTwo;
    }

    public String getStatsValueOne() {
        return statsValueOne;
    }

    public String getStatsValueTwo() {
        return statsValueTwo;
    }

    public String getStatsValueThree() {
        return statsValueThree;
    }

    public List<String> getRulesOne() {
        return rulesOne;
    }

    public List<String> getRulesTwo() {
        return rulesTwo;
    }

    public List<String> getRulesThree() {
        return rulesThree;
    }

    public List<String> getRulesFour() {
        return rulesFour;
    }

    public UsageChartData getChartData() {
        return chartData;
    }
}
