package app.usage4;

import java.util.List;

import chart.ChartData;
import kotlin.Pair;

/**
 * What a usage screen shows: the total used, one row per category or app (its name, then its
 * usage and share) and the bar chart. The subtitle is built with them and shown by no screen.
 */
public class UsageData {
    private final String totalUsageText;
    private final List<Pair<String, String>> items;
    private final ChartData chartData;

    public UsageData(String totalUsageText, String subtitle, List<Pair<String, String>> items, ChartData chartData) {
        this.totalUsageText = totalUsageText;
        this.items = items;
        this.chartData = chartData;
    }

    public String getTotalUsageText() {
        return totalUsageText;
    }

    public List<Pair<String, String>> getItems() {
        return items;
    }

    public ChartData getChartData() {
        return chartData;
    }
}
