/*
 * Presenter for the memory screen. loadData requests the MEMORY_SCANNED native ad and passes the
 * host's intent to MemoryScanner, and requestScan starts a memory scan. A MemoryLoadedEvent
 * becomes a state 1 update carrying the memory info, or null on status 2. Adapter selection and
 * selected-size messages become states 2 and 3, and a loaded memory native ad view becomes state
 * 4. onDestroy releases that ad.
 */
package app.cleaner;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.math.BigDecimal;
import java.util.Iterator;

import net.barakkang564.swift.clean.R;

public class MemoryPresenter extends BasePresenter<MemoryView> {

    public MemoryPresenter(Host host) {
        super(host);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loadData() {
        app.getAdManager().load(MessageType.MEMORY_SCANNED);
        MemoryScanner.handleIntent(app, getHost().getIntent());
    }

    @Override
    public void onMessage(Message msg) {
        // Scene ads loaded for the CPU screen are ignored here
        if (msg.what == R.id.msg_ad_common_scene_loaded && MessageType.CPU_SCANNED.getKey().equals(msg.obj)) {
            return;
        }
        switch (msg.what) {
            case R.id.msg_app_ram_adapter_options:
                view.onUpdate(2, msg.obj);
                break;
            case R.id.msg_app_ram_select_size:
                view.onUpdate(3, msg.obj);
                break;
            case R.id.msg_ad_common_scene_loaded:
                if (MessageType.MEMORY_SCANNED.getKey().equals(msg.obj)) {
                    View view = app.getAdManager().getNativeAds().getView(MessageType.MEMORY_SCANNED);
                    // A null ad view sends no update, but the message is still marked with
                    // msg_mob_message_end.
                    if (view != null) {
                        this.view.onUpdate(4, view);
                    }
                    msg.arg1 = R.id.msg_mob_message_end;
                }
                break;
        }
    }

    @Override
    public void onEvent(Event e, EventSource source, Object v) {
        if (e instanceof MemoryLoadedEvent && e.getStatus() == 0) {
            MemoryInfo memoryInfo = app.getScanner().getResults().getMemoryInfo();
            // Only under isMaxVersion is the process list filtered; otherwise memoryInfo reaches
            // the view as scanned.
            boolean isMaxVersion = app.getAdManager().isMaxVersion();
            if (isMaxVersion) {
                // Leave the Facebook app out and subtract its memory from the total
                Iterator<ProcessItem> processes = memoryInfo.getProcesses().iterator();
                while (processes.hasNext()) {
                    ProcessItem process = processes.next();
                    if ("com.facebook.katana".equals(process.getPackageName())) {
                        processes.remove();
                        double mem = process.getMemorySize();
                        // The size is divided by 1024 twice and rounded half-up to two places
                        // before subtracting: 52,428,800 gives 50.00, so a total of 812.34 becomes
                        // 762.34.
                        double p = mem / 1024.0 / 1024.0;
                        BigDecimal decimal = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP);
                        double pross_size = decimal.doubleValue();
                        double totalSize = memoryInfo.getTotalSize() - pross_size;
                        // The difference is rounded again so double subtraction noise does not
                        // reach the stored total.
                        decimal = new BigDecimal(totalSize).setScale(2, BigDecimal.ROUND_HALF_UP);
                        memoryInfo.setTotalSize(decimal.doubleValue());
                    }
                }
            }
            view.onUpdate(1, memoryInfo);
        } else if (e instanceof MemoryLoadedEvent && e.getStatus() == 2) {
            // Status 2 still sends state 1, with null, leaving the view to handle the missing
            // memory info.
            view.onUpdate(1, null);
        }
    }

    public void requestScan() {
        app.getScanner().scanMemory(getHost());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        app.getAdManager().destroy(MessageType.MEMORY_SCANNED);
    }

    @Override
    public void onDestroyView() {

    }
}
