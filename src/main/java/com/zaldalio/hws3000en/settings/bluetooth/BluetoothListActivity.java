/*
 * Runs a Bluetooth discovery and fills BlueListAdapter from MyBroadCastReceiver's callbacks. The
 * receiver is registered in onCreate and unregistered in onDestroy. discovering mirrors what
 * showDiscovering last set, and onClick reads it to decide whether the search button stops or
 * restarts.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

/**
 * Lists the stations Bluetooth discovery finds (BlueListAdapter, fed by MyBroadCastReceiver).
 * Discovery starts when the screen opens; the search button stops and restarts it, and the
 * progress bar shows while it runs, as in MainActivity's device dialog.
 */
public class BluetoothListActivity extends AppCompatActivity {
    Button mBtnSearch;
    ListView mLvDevices;
    ProgressBar mPrb;
    TextView mTvTitle;
    ImageView mIvBack;

    private BluetoothAdapter mBluetoothAdapter;
    private BlueListAdapter adapter;
    private MyBroadCastReceiver receiver;
    /**
     * Set only through showDiscovering, so the flag, the button text and the progress bar always
     * change together.
     */
    private boolean discovering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_bluetooth_list);
        ButterKnife.bind(this);
        mTvTitle.setText(SimpleData.isChinese ? "蓝牙设备" : "Bluetooth devices");

        adapter = new BlueListAdapter();
        mLvDevices.setAdapter(adapter);

        // foundDevice adds each station as it is reported, and addDevice drops repeats;
        // discoveryEnd resets the button and bar when the scan finishes.
        receiver = new MyBroadCastReceiver(new MyBroadCastReceiver.BroadCastListener() {
            @Override
            public void foundDevice(BluetoothDevice device) {
                adapter.addDevice(device);
            }

            @Override
            public void discoveryEnd() {
                showDiscovering(false);
            }
        });
        // The filter takes only the two actions the listener handles: a found device and the end
        // of discovery.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The search starts as soon as the screen opens, with no tap needed.
        startSearch();
    }

    private void startSearch() {
        // Clears the old results and redraws the list before scanning; clear alone does not
        // notify.
        adapter.clear();
        adapter.notifyDataSetChanged();
        // Cancelling first means a search that is already running starts over, so the freshly
        // cleared list fills again from the beginning.
        mBluetoothAdapter.cancelDiscovery();
        mBluetoothAdapter.startDiscovery();
        showDiscovering(true);
    }

    /**
     * The button offers the opposite action: "stop" while searching, "start" otherwise.
     */
    private void showDiscovering(boolean on) {
        discovering = on;
        if (SimpleData.isChinese) {
            mBtnSearch.setText(getString(on ? R.string.text_serach_stop_cn : R.string.text_serach_start_cn));
        } else {
            mBtnSearch.setText(getString(on ? R.string.text_serach_stop_en : R.string.text_serach_start_en));
        }
        mPrb.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Called by the binding for the search button and the back icon.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                if (discovering) {
                    mBluetoothAdapter.cancelDiscovery();
                    showDiscovering(false);
                } else {
                    startSearch();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Discovery belongs to the adapter, not to this screen, so it is cancelled here or it
        // would keep running after the screen closes.
        mBluetoothAdapter.cancelDiscovery();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
