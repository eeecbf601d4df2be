/*
 * Describes one notification channel through resource ids, importance, badge and lockscreen
 * settings, plus a count that serves as a version suffix. The channel id is the base-name string
 * with that count appended. NotificationChannelManager builds ids the same way when it deletes the
 * channels with smaller suffixes.
 */
package app.notification3;

import android.content.res.Resources;

public class ChannelSpec {
    private final int baseNameResId;
    private final int channelCount;
    private final int descriptionResId;
    private final int extraResId;
    private final int importance;
    private final int nameResId;

    private final boolean showBadge;
    private int lockscreenVisibility;


    /**
     * Looks up the base-name string and appends i only when i is positive. With a base of "x", i =
     * 0 gives "x" and i = 3 gives "x3".
     */
    public static String buildChannelName(ChannelSpec channelSpec, Resources resources, int i) {
        String sb = resources.getString(channelSpec.baseNameResId);
        return i > 0 ? sb + i : sb;
    }

    public ChannelSpec(int channelCount, int baseNameResId, int nameResId, int descriptionResId, int importance, int extraResId, boolean showBadge, int lockscreenVisibility) {
        this.channelCount = channelCount;
        this.baseNameResId = baseNameResId;
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.importance = importance;
        this.extraResId = extraResId;
        this.showBadge = showBadge;
        this.lockscreenVisibility = lockscreenVisibility;
    }

    public int getDescriptionResId() {
        return this.descriptionResId;
    }

    /**
     * The current id always uses channelCount as its suffix, so raising the count produces a new
     * channel id.
     */
    public String getChannelId(Resources resources) {
        return buildChannelName(this, resources, getChannelCount());
    }

    public int getNameResId() {
        return this.nameResId;
    }

    public int getImportance() {
        return this.importance;
    }

    public int getLockscreenVisibility() {
        return this.lockscreenVisibility;
    }

    public int getExtraResId() {
        return this.extraResId;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public boolean isShowBadge() {
        return this.showBadge;
    }
}
