/*
 * Value object for one member with a pending application: a uid, a flag for whether the member
 * supports the conference scenario, and a notice to show when it does not. All three fields take
 * part in equals and hashCode, so two instances built from the same push data compare equal and
 * hash alike.
 */
package unnamed;

/**
 * 申请中的member
 */

public final class ApplyMember {

    public String mUid;
    /**
     * 是否支持会议场景
     */
    private boolean mSupportMcs;

    /**
     * 不支持时候的提示
     */
    public String mUnSupportNotice;

    public ApplyMember(String uid, boolean isSupportMcs, String unSupportNotice) {
        mUid = uid;
        mSupportMcs = isSupportMcs;
        mUnSupportNotice = unSupportNotice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApplyMember that = (ApplyMember) o;

        if (mSupportMcs != that.mSupportMcs) return false;
        // Null-safe comparison: two null uids count as equal, while a null and a non-null uid do
        // not.
        if (mUid != null ? !mUid.equals(that.mUid) : that.mUid != null) return false;
        return mUnSupportNotice != null ? mUnSupportNotice.equals(that.mUnSupportNotice) : that.mUnSupportNotice == null;

    }

    @Override
    public int hashCode() {
        int result = mUid != null ? mUid.hashCode() : 0;
        // Standard 31-multiplier combination; for example uid hash 7, supported true and null
        // notice give (7*31+1)*31+0 = 6758.
        result = 31 * result + (mSupportMcs ? 1 : 0);
        result = 31 * result + (mUnSupportNotice != null ? mUnSupportNotice.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ApplyMember{" +
                "mUid='" + mUid + '\'' +
                ", mSupportMcs=" + mSupportMcs +
                ", mUnSupportNotice='" + mUnSupportNotice + '\'' +
                '}';
    }
}
