/*
 * Shows the store categories in a list, loads them once through ChooseCategoryPresenter, and hands
 * the tapped category back to the screen that opened it. initSuccessView builds the first-page
 * request and sets up the adapter over the datas list. The presenter then calls refreshList, which
 * appends into that same list and notifies the adapter. A tap stores the item as the activity
 * result and closes the screen.
 */
package com.bridatec.seller.createstore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.SellerStoreClass;
import com.bridatec.seller.conf.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChooseCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,IChooseCategoryView {

    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private ListView listView;
    /**
     * refreshList appends to this list, then notifies the adapter that was built over it.
     */
    private List<SellerStoreClass> datas;
    private ChooseCategoryAdaper adapter;

    @Override
    public int successViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("选择类目");
        // Pulling is disabled, so from here only the first page is requested: start index 0,
        // PAGE_COUNT rows, displayed categories only.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = mPtrView.getRefreshableView();

        // 从第一页开始，只取显示中的类目
        SellerStoreClass vo = new SellerStoreClass();
        vo.setPageStartIndex(0);
        vo.setPageCounts(Constants.PAGE_COUNT);
        vo.setIsDisplay(true);

        datas = new ArrayList<>();
        adapter = new ChooseCategoryAdaper(this,datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        new ChooseCategoryPresenter(this).loadJson(vo, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter is built over SellerStoreClass items.
        SellerStoreClass clas = (SellerStoreClass) parent.getAdapter().getItem(position);
        returnValue(clas);
        // Finishing right after setResult delivers the chosen category to the caller.
        finish();
    }

    private void returnValue(SellerStoreClass clas) {
        Intent data = new Intent();
        data.putExtra(Constants.Key.CATEGORY, clas);
        // Answers with ResultCode.Category, not RESULT_OK, so the caller must check for it to read
        // the chosen category.
        setResult(Constants.ResultCode.Category, data);
    }

    @Override
    public void refreshList(List<SellerStoreClass> list) {
        // A null or empty result leaves the list and the adapter untouched. Results are appended,
        // so a second call adds rows after the existing ones.
        if (!(list == null || list.isEmpty())) {
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
