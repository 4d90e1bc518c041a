/*
 * Lists the scanned codes that the shared CodeRepository singleton returns, with tap to open a
 * code's detail screen and long press to delete it. onCreateView only sets up a vertical list and
 * a loading placeholder. Filling happens in b(), which reloads the items, builds a new adapter and
 * attaches both listeners on each run. A tap stores its row so that the next b() can scroll back
 * to it.
 */
package com.gartevo.qreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.QRDetailActivity;
import com.gartevo.qreader.adapter.HistoryScanAdapter;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.model.ScanCode;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class HistoryScanFragment extends BaseFragment {
    private String scanType;
    /**
     * 0 means no row to return to. Any other value is the row opened last, and it is cleared only
     * after the list has scrolled there.
     */
    private int scrollPosition = 0;
    private QMUIEmptyView emptyView;
    private RecyclerView recyclerView;
    /**
     * Kept as one list object that is cleared and refilled, and it is the list handed to every new
     * adapter.
     */
    private List<ScanCode> items = new ArrayList<>();
    private HistoryScanAdapter adapter;

    public static HistoryScanFragment newInstance(String scanType) {
        Bundle args = new Bundle();
        HistoryScanFragment fragment = new HistoryScanFragment();
        fragment.scanType = scanType;
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmptyState() {
        // Passes false, in contrast to the loading call in onCreateView, and then sets the
        // no-scan-history title.
        emptyView.show(false);
        emptyView.setTitleText(getString(R.string.no_scan_history));
    }

    // Reloads the scanned codes from the repository and rebuilds the list.
    @Override
    public void b() {
        // Forwards to the delegate through the base class before reloading.
        super.b();
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(CodeRepository.getInstance().listScanCodes());
        if (items.size() == 0) {
            showEmptyState();
        } else {
            emptyView.hide();
            // A new adapter is created on every reload, so the listeners below are attached to it
            // again each time.
            adapter = new HistoryScanAdapter(R.layout.item_qr, items, getContext());
            adapter.openLoadAnimation(3);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(R.string.confirm_to_delete)
                            .setMessage(R.string.this_item_will_be_delete)
                            .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Deleting from the repository first means the reload below no
                                    // longer contains this code. Example: 4 stored scans, delete
                                    // row 2, items is refilled with 3 and redrawn, and the empty
                                    // state appears only when 0 remain.
                                    CodeRepository.getInstance().deleteScanCode((ScanCode) adapter.getItem(position));
                                    HistoryScanFragment.this.adapter.remove(position);
                                    if (items.size() > 0) {
                                        items.clear();
                                    }
                                    items.addAll(CodeRepository.getInstance().listScanCodes());
                                    HistoryScanFragment.this.adapter.notifyDataSetChanged();
                                    if (items.size() == 0) {
                                        showEmptyState();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    dialogBuilder.show();
                    // Consumed, so lifting the finger does not also open the row.
                    return true;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ScanCode code = (ScanCode) adapter.getItem(position);
                    // A row whose content is null opens nothing and leaves scrollPosition as it
                    // was.
                    if (code != null && code.getContent() != null) {
                        scrollPosition = position;
                        Bundle bundle = new Bundle();
                        bundle.putString("key_qr_content", code.getContent());
                        bundle.putString("key_code_type", code.getType());
                        // Besides the content and the type, the row index is passed along under
                        // its own key.
                        bundle.putInt("key_position", position);
                        Intent intent = new Intent(getContext(), QRDetailActivity.class);
                        intent.putExtras(bundle);
                        ActivityUtils.startActivity(intent);
                    }

                }
            });
            // Return to the item that was opened last, then forget it.
            if (!emptyView.isShowing() && scrollPosition > 0 && items.size() > scrollPosition) {
                // Example: row 6 opened, then a reload with 9 items scrolls to 6 and resets to 0.
                // A reload with 5 items skips the scroll and keeps 6. Row 0 never triggers a
                // scroll.
                recyclerView.scrollToPosition(scrollPosition);
                Log.d("HistoryScanFragment", "position: " + scrollPosition);
                scrollPosition = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_scan, container, false);
        // These two fields are set only here and are used by b(), so b() needs this view to exist
        // first.
        emptyView = view.findViewById(R.id.id_ev_history_scan);
        recyclerView = view.findViewById(R.id.id_rv_history_scan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The loading text remains until b() hides the placeholder or switches it to the empty
        // message.
        emptyView.show(true);
        emptyView.setTitleText(getString(R.string.loading));
        return view;
    }
}
