package app.cleaner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * What a scan found; as a selection message it tells whether anything is selected.
 */
public class ScanResult {

    private List<AudioItem> audioItems = new ArrayList<>();
    private List<VideoItem> videoItems = new ArrayList<>();
    private HashSet<String> deletedPaths = new HashSet<>();
    private MemoryInfo memoryInfo;
    private boolean selection;

    public ScanResult() {
    }

    public ScanResult(boolean selection) {
        this.selection = selection;
    }

    public boolean hasSelection() {
        return selection;
    }

    public List<AudioItem> getAudioItems() {
        return audioItems;
    }

    void setAudioItems(List<AudioItem> audioItems) {
        this.audioItems = audioItems;
    }

    public List<VideoItem> getVideoItems() {
        return videoItems;
    }

    void setVideoItems(List<VideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    public HashSet<String> getDeletedPaths() {
        return deletedPaths;
    }

    void setDeletedPaths(HashSet<String> deletedPaths) {
        this.deletedPaths = deletedPaths;
    }

    public MemoryInfo getMemoryInfo() {
        return memoryInfo;
    }

    void setMemoryInfo(MemoryInfo memoryInfo) {
        this.memoryInfo = memoryInfo;
    }
}
