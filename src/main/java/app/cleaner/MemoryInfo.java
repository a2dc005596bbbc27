package app.cleaner;

import java.util.List;

/** The RAM in use, in percent, and the running apps' processes with their total in MB. */
public class MemoryInfo {

    private final int percent;
    private final List<ProcessItem> processes;
    private double totalSize;

    public MemoryInfo(int percent, List<ProcessItem> processes, double totalSize) {
        this.percent = percent;
        this.processes = processes;
        this.totalSize = totalSize;
    }

    public int getPercent() {
        return percent;
    }

    public List<ProcessItem> getProcesses() {
        return processes;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }
}
