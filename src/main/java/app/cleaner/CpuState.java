/*
 * One temperature reading kept as a final double and returned unchanged by its getter.
 */
package app.cleaner;

/** The device's temperature, in ℃. */
public class CpuState {

    private final double temperature;

    public CpuState(double temperature) {
        this.temperature = temperature;
    }

    public double getTemperature() {
        return temperature;
    }
}
