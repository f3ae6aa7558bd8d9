// Stand-in for a bundled player's media period id: a period uid and its ad group, equal by value.
package app.source;

import java.util.Objects;

public final class MediaPeriodKey {
    public final Object periodUid;
    private final int adGroupIndex;

    public MediaPeriodKey(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAdGroup() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaPeriodKey && ((MediaPeriodKey) other).periodUid.equals(periodUid) && ((MediaPeriodKey) other).adGroupIndex == adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex);
    }
}
