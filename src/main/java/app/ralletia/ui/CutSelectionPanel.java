/*
 * Shows a horizontal list of integer choices in the view's cut selection list. Tapping a child
 * view inside an item marks that item's value as selected in the adapter and passes the value to
 * the listener, if one has been set.
 */
package app.ralletia.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fm.commons.util.PixelUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.CutSelectionAdapter;
import com.welremex.audio.editor.cn.impl.ValueUpdateListener;
import com.welremex.audio.editor.cn.widget.CutSelectionItemDecoration;

import java.util.List;

public class CutSelectionPanel {
    public Context context;
    public View view;
    public RecyclerView recyclerView;
    public CutSelectionAdapter adapter;
    public ValueUpdateListener listener;

    /**
     * buttonArr supplies the values shown; the same 15 dp figure is used both for adapter spacing
     * and for the item decoration.
     */
    public CutSelectionPanel(Context context, View view, List<Integer> buttonArr) {
        this.context = context;
        this.view = view;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.cut_selection_list_view);
        this.adapter = new CutSelectionAdapter(context);
        this.adapter.setSpacing(PixelUtils.dp2px(context, 15.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from the List<Integer> passed in, so the cast unboxes the stored
                // value.
                int value = (int) adapter.getItem(position);
                getAdapter().setSelectedValue(value);
                if (getListener() != null) {
                    // The selection is applied before the listener runs, so the listener sees the
                    // adapter already updated; without a listener a tap only moves the highlight.
                    getListener().update(value);
                }
            }
        });
        recyclerView.addItemDecoration(new CutSelectionItemDecoration(context, PixelUtils.dp2px(context, 15.0F)));
        adapter.setNewData(buttonArr);
        // Starts with -1 selected, so the initial highlight is on no item unless buttonArr itself
        // contains -1.
        adapter.setSelectedValue(-1);
    }

    private CutSelectionAdapter getAdapter() {
        return adapter;
    }

    private ValueUpdateListener getListener() {
        return listener;
    }

    public void setListener(ValueUpdateListener listener) {
        this.listener = listener;
    }
}
