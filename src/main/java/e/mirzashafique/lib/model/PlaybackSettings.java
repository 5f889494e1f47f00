/*
 * Holds ten playback options, five on/off flags each paired with an int, and lets them travel
 * between Android components as a Parcelable. writeToParcel writes every field in one fixed order,
 * each flag as a single byte followed by its int. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The grid flag and column count are set only by the public
 * constructor or from a parcel, because they have no setters.
 */
package e.mirzashafique.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaybackSettings implements Parcelable {


    /**
     * Android uses this factory to rebuild instances from a Parcel and to size typed arrays when
     * unparceling lists of settings.
     */
    public static final Creator<PlaybackSettings> CREATOR = new Creator<PlaybackSettings>() {
        @Override
        public PlaybackSettings createFromParcel(Parcel source) {
            return new PlaybackSettings(source);
        }

        @Override
        public PlaybackSettings[] newArray(int size) {
            return new PlaybackSettings[size];
        }
    };
    private boolean sortEnabled;
    private int sortOrder;
    private boolean gridEnabled;
    private int gridColumns;
    private boolean shuffleEnabled;
    private int shuffleSeed;
    private boolean repeatEnabled;
    private int repeatCount;
    private boolean loopEnabled;
    private int loopCount;

    /**
     * The reads must mirror writeToParcel exactly, field by field and type by type. Moving or
     * adding a field on only one side shifts every later value, for example reading a flag byte as
     * part of an int.
     */
    protected PlaybackSettings(Parcel in) {
        // A flag is true for any nonzero byte, so the 1 written for true and the 0 written for
        // false round-trip exactly.
        sortEnabled = in.readByte() != 0;
        sortOrder = in.readInt();
        gridEnabled = in.readByte() != 0;
        gridColumns = in.readInt();
        shuffleEnabled = in.readByte() != 0;
        shuffleSeed = in.readInt();
        repeatEnabled = in.readByte() != 0;
        repeatCount = in.readInt();
        loopEnabled = in.readByte() != 0;
        loopCount = in.readInt();
    }

    public PlaybackSettings(boolean sortEnabled, int sortOrder, boolean gridEnabled, int gridColumns, boolean shuffleEnabled, int shuffleSeed, boolean repeatEnabled, int repeatCount, boolean loopEnabled, int loopCount) {
        this.sortEnabled = sortEnabled;
        this.sortOrder = sortOrder;
        this.gridEnabled = gridEnabled;
        this.gridColumns = gridColumns;
        this.shuffleEnabled = shuffleEnabled;
        this.shuffleSeed = shuffleSeed;
        this.repeatEnabled = repeatEnabled;
        this.repeatCount = repeatCount;
        this.loopEnabled = loopEnabled;
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public int getShuffleSeed() {
        return shuffleSeed;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public boolean isSortEnabled() {
        return sortEnabled;
    }

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    public void setShuffleEnabled(boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setShuffleSeed(int shuffleSeed) {
        this.shuffleSeed = shuffleSeed;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatEnabled(boolean repeatEnabled) {
        this.repeatEnabled = repeatEnabled;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0, because this write order is paired with the byte
        // reads in the Parcel constructor.
        dest.writeByte((byte) (sortEnabled ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (gridEnabled ? 1 : 0));
        dest.writeInt(gridColumns);
        dest.writeByte((byte) (shuffleEnabled ? 1 : 0));
        dest.writeInt(shuffleSeed);
        dest.writeByte((byte) (repeatEnabled ? 1 : 0));
        dest.writeInt(repeatCount);
        dest.writeByte((byte) (loopEnabled ? 1 : 0));
        dest.writeInt(loopCount);
    }
}
