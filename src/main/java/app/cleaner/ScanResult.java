/*
 * Holds the results of several scans side by side, each field set by its own scan, and also serves
 * as the selection flag carried in messages. Scans write through the package-private setters,
 * which replace a whole list or object. The getters return those same objects.
 */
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
    /**
     * memoryInfo, cpuInfo and storageInfo stay null until their scans set them.
     */
    private MemoryInfo memoryInfo;
    private CpuState cpuInfo;
    private RomState storageInfo;
    private List<String> imageFolders = new ArrayList<>();
    /**
     * This list stays empty until setJunkLists, so getJunkList before a junk scan throws
     * IndexOutOfBoundsException.
     */
    private List<List<JunkItem>> junkLists = new ArrayList<>();
    private long totalSize;
    private boolean selection;

    public ScanResult() {
    }

    /**
     * Used for selection messages, where the other fields keep their empty or null defaults.
     */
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

    /** The junk found for a group: 0 caches, 1 useless APKs, 2 temp files, 3 logs. */
    public List<JunkItem> getJunkList(int group) {
        return junkLists.get(group);
    }

    void setJunkLists(List<List<JunkItem>> junkLists) {
        this.junkLists = junkLists;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public CpuState getCpuInfo() {
        return cpuInfo;
    }

    void setCpuInfo(CpuState cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public RomState getStorageInfo() {
        return storageInfo;
    }

    void setStorageInfo(RomState storageInfo) {
        this.storageInfo = storageInfo;
    }

    public List<String> getImageFolders() {
        return imageFolders;
    }

    void setImageFolders(List<String> imageFolders) {
        this.imageFolders = imageFolders;
    }
}
