/*
 * Adds up the counts in the first SparseIntArray of an array into a grand total. It also builds
 * subtotals for keys above 16 and above 700. Totals can subtract one summary from another to get
 * the difference between two snapshots.
 */
package stats;

import android.util.SparseIntArray;

public class UsageSummarizer {

    /**
     * Reads only index 0; a null array or null first element gives all zeros. Example: entries
     * {10:5, 20:3, 800:2} give total 10, above16 5 and above700 2. Every key above 700 also counts
     * toward above16.
     */
    public static Totals summarize(SparseIntArray[] usageByType) {
        int total = 0;
        int above700 = 0;
        int above16 = 0;
        if (usageByType != null && usageByType[0] != null) {
            for (int i = 0; i < usageByType[0].size(); ++i) {
                int key = usageByType[0].keyAt(i);
                int value = usageByType[0].valueAt(i);
                total += value;
                if (key > 700) {
                    above700 += value;
                }
                if (key > 16) {
                    above16 += value;
                }
            }
        }
        return new Totals(total, above16, above700);
    }

    public static class Totals {

        int total;

        int above16;

        int above700;

        public Totals(int total, int above16, int above700) {
            this.total = total;
            this.above16 = above16;
            this.above700 = above700;
        }

        /**
         * Subtracts field by field into a new Totals and leaves both operands unchanged; results
         * go negative when the subtrahend is larger.
         */
        public Totals subtract(Totals subtrahend) {
            int total = this.total - subtrahend.getTotal();
            int above16 = this.above16 - subtrahend.getAbove16();
            int above700 = this.above700 - subtrahend.getAbove700();
            return new Totals(total, above16, above700);
        }

        public int getAbove700() {
            return above700;
        }

        public int getAbove16() {
            return above16;
        }

        public int getTotal() {
            return total;
        }
    }
}
