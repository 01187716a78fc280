/*
 * Immutable holder for one video's id, location, title, duration, size, resolution and extension.
 * It writes itself to a Parcel and is rebuilt from one, so it can pass between activities and the
 * service.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video from MediaStore. Parcelable, so it travels as the "videoclass" intent extra.
 */
public class VideoDataModel implements Parcelable {

    private final long id;
    private final String url;
    private final String title;
    /**
     * Has no getter here; it is only carried through the parcel.
     */
    private final String duration;
    private final String size;
    private final String resolution;
    private final String extention;

    public VideoDataModel(long id, String url, String title, String duration, String size, String resolution, String extention) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.extention = extention;
    }

    /**
     * Reads in the order writeToParcel writes: one long, then six strings from url to extention.
     * Changing either side alone would shift every later field.
     */
    protected VideoDataModel(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }

    public String getExtention() {
        return extention;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(resolution);
        dest.writeString(extention);
    }

    @Override
    public int describeContents() {
        // Zero: the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR so getParcelableExtra can rebuild the object.
     */
    public static final Creator<VideoDataModel> CREATOR = new Creator<VideoDataModel>() {
        @Override
        public VideoDataModel createFromParcel(Parcel in) {
            return new VideoDataModel(in);
        }

        @Override
        public VideoDataModel[] newArray(int size) {
            return new VideoDataModel[size];
        }
    };
}
