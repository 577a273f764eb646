/*
 * Holds whether playback mode is on, an optional data URI and a start/end time window, and passes
 * them between Android components as a Parcelable. The two shorter constructors leave the window
 * at its defaults of 0 to Long.MAX_VALUE. The Parcel constructor reads fields in the exact order
 * writeToParcel writes them (flag byte, string, start long, end long), so a change to one side
 * must be mirrored on the other.
 */
package com.fenronor.jedai.common.playback;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaybackConfig implements Parcelable {
    private boolean mIsPlaybackMode;
    private String mDataUri;
    private long mStartTime = 0;
    private long mEndTime = Long.MAX_VALUE;
    public PlaybackConfig(boolean isPlaybackMode) {
        // The data URI is left null here.
        this(isPlaybackMode,  null);
    }

    public PlaybackConfig(boolean isPlaybackMode,  String dataUri) {
        mIsPlaybackMode = isPlaybackMode;
        mDataUri = dataUri;
    }

    public PlaybackConfig(boolean isPlaybackMode,  String dataUri, long startTime, long endTime) {
        mIsPlaybackMode = isPlaybackMode;
        mDataUri = dataUri;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    protected PlaybackConfig(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes for the
        // flag.
        mIsPlaybackMode = in.readByte() != 0;
        mDataUri = in.readString();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
    }

    public static final Creator<PlaybackConfig> CREATOR = new Creator<PlaybackConfig>() {
        @Override
        public PlaybackConfig createFromParcel(Parcel in) {
            return new PlaybackConfig(in);
        }

        @Override
        public PlaybackConfig[] newArray(int size) {
            return new PlaybackConfig[size];
        }
    };

    public boolean isPlaybackMode() {
        return mIsPlaybackMode;
    }

    public String getDataUri() {
        return mDataUri;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPlaybackMode ? 1 : 0));
        dest.writeString(mDataUri);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
    }
}
