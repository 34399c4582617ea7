/*
 * Lists stored battery records from the database in a vertical RecyclerView and reloads them when
 * a local notify broadcast arrives. onCreate opens the DatabaseHandler, and onViewCreated binds
 * the list, reads the records into batteryStatuses and attaches an adapter. The receiver is
 * registered only between onResume and onPause; it rereads the records and attaches a fresh
 * adapter. The adapter reads batteryStatuses directly instead of holding its own copy, so the
 * field must be set before each adapter is attached.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.util.List;

public class DashBoardFragment extends Fragment {


    @BindView(R.id.rvData)
    RecyclerView rvData;

    /**
     * Created in onCreate, which runs before onViewCreated and before the receiver first uses it.
     */
    DatabaseHandler databaseHandler;

    /**
     * Shared by every CustomAdapter instance; replacing this list is what makes a newly attached
     * adapter show new rows.
     */
    List<BatteryStatus> batteryStatuses;

    public DashBoardFragment() {

    }


    public static DashBoardFragment newInstance() {
        DashBoardFragment fragment = new DashBoardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = new DatabaseHandler(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dash_board, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Tells RecyclerView that changes to the items do not change the size of the list view
        // itself.
        rvData.setHasFixedSize(true);
        rvData.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        batteryStatuses = databaseHandler.getData();
        rvData.setAdapter(new CustomAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration goes through the app-local broadcast manager, so the receiver gets only
        // broadcasts with action notify that are sent inside this app through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                notifyReceiver, new IntentFilter("notify"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                notifyReceiver);
    }

    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to the notify action, so this check repeats it.
            // The rvData check below skips the adapter swap when no view has been bound.
            if (intent.getAction().equals("notify")) {
                batteryStatuses = databaseHandler.getData();
                if (rvData != null) {
                    // Attaching a new adapter rebuilds every row from the reloaded
                    // batteryStatuses, rather than updating the old adapter's rows.
                    rvData.setAdapter(new CustomAdapter());
                }
            }
        }
    };



    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_db_data, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // position indexes the current batteryStatuses list, and getItemCount reports that
            // list's size, so positions stay within its bounds.
            BatteryStatus batteryStatus = batteryStatuses.get(position);
            holder.tvData.setText("ID :"+batteryStatus.getId()+" CuttentTime :"
                    +batteryStatus.getCurrunt_time()+
                    " EndTime :"+batteryStatus.getEnd_time()+
                    " Minits :"+batteryStatus.getMinits()+
                    " StartPer :"+batteryStatus.getBattry_Start_per()+
                    " EndPer :"+batteryStatus.getBattry_End_per()+
                    " ChargingType :"+batteryStatus.getCharging_type()+
                    " PluginStatus :"+batteryStatus.getPlugin_status()+
                    " Speed :"+batteryStatus.getSpeed());
        }

        @Override
        public int getItemCount() {
            return batteryStatuses.size();
        }


        /**
         * Row holder whose tvData field is filled by ButterKnife.bind in its constructor.
         */
        public class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvData)
            TextView tvData;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
