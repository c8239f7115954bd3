/*
 * Reads the stored history once in onCreate and shows it in a vertical RecyclerView. Each bound
 * row gets a click listener that knows its position and a focus listener that knows its holder.
 * Both also get the adapter, whose activity field leads back to this screen and its historyList.
 * Videos played later appear only when the screen is created again.
 */
package com.priterel.edu.three.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.detail.callback.WatchHistoryClickListener;
import app.detail.callback.WatchHistoryFocusListener;
import app.util.WatchHistoryRecorder;

import com.priterel.edu.three.R;
import com.priterel.edu.three.model.WatchHistoryModel;

import java.util.ArrayList;

/**
 * Lists the videos WatchHistoryRecorder stored, newest first; OK on one plays it.
 */
public class WatchHistoryActivity extends AppCompatActivity {
    public ArrayList<WatchHistoryModel> historyList;

    public static ArrayList<WatchHistoryModel> getHistoryList(WatchHistoryActivity activity) {
        return activity.historyList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watch_history);
        // getRecords parses the JSON on every call, so this list is a fresh copy, and changing it
        // does not touch the stored history.
        historyList = WatchHistoryRecorder.getRecords();
        RecyclerView historyView = (RecyclerView) findViewById(R.id.rv_watch_history);
        historyView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyView.setAdapter(new WatchHistoryAdapter());
    }

    public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The outer activity, kept public so that code holding only the adapter can reach it.
         */
        public WatchHistoryActivity activity = WatchHistoryActivity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            WatchHistoryViewHolder viewHolder = (WatchHistoryViewHolder) holder;
            // Position i indexes historyList directly, and that list is newest first.
            viewHolder.tv_title.setText(historyList.get(i).v_name);
            // New listeners are made on every bind, so a recycled row never keeps the position of
            // the video it showed before.
            viewHolder.itemLayout.setOnClickListener(new WatchHistoryClickListener(this, i));
            viewHolder.itemLayout.setOnFocusChangeListener(new WatchHistoryFocusListener(this, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent but not attached, because the RecyclerView adds the row
            // itself.
            View view = LayoutInflater.from(WatchHistoryActivity.this).inflate(R.layout.item_watch_history, viewGroup, false);
            return new WatchHistoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // An empty history shows no rows.
            return historyList.size();
        }

        public class WatchHistoryViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView tv_title;

            public WatchHistoryViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder and reused on every bind.
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_watch_history_item);
                tv_title = (TextView) itemView.findViewById(R.id.tv_watch_history_title);
            }
        }
    }
}
