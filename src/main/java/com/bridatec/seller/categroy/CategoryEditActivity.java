/*
 * Lets the user type a category name and either create a category or rename the one passed in the
 * "goods_class" extra, choosing the path from whether that extra is present. The confirm handler
 * sends the request through AddGoodsClassPresenter or UpdateGoodsClassPresenter, and both report
 * back to onResult. On success the activity returns the class and a result code telling the caller
 * whether it was an add or an edit, then finishes.
 */
package com.bridatec.seller.categroy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.base.mvp.IBaseView;
import com.bridatec.seller.cache.StoreCache;

import com.bridatec.seller.conf.Constants;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增/修改品类
 */
public class CategoryEditActivity extends BaseActivity implements IBaseView {

	@ViewInject(R.id.edit_category_name)
	private EditText mEditName;
	/**
	 * Null when adding; when editing, the class read from the intent, which is renamed in place
	 * before it is sent and then returned to the caller.
	 */
	private SellerGoodsClass editClass;
	// 返回码
	private int resultCode = Constants.ResultCode.AddCategory;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_edit_category;
	}

	@Override
	public void initSuccessView() {
		String title = getIntent().getStringExtra("title");
		mTitle.setText(title);
		editClass = (SellerGoodsClass) getIntent().getSerializableExtra("goods_class");
		// No "goods_class" extra means adding a new category; an extra means editing it. The
		// caller branches on this code.
		resultCode = editClass == null ? Constants.ResultCode.AddCategory : Constants.ResultCode.EditCategory;
	}

	@Event(R.id.edit_category_confirm)
	private void onConfirm(View v) {
		String newCategoryName = mEditName.getText().toString();
		// An empty field shows a prompt and sends nothing; a name of only spaces is not empty and
		// passes.
		if (TextUtils.isEmpty(newCategoryName)) {
			ShowInfo(R.string.des_please_enter_category_name);
		} else {
			if (resultCode == Constants.ResultCode.EditCategory && editClass != null) {
				editClass.setName(newCategoryName);
				new UpdateGoodsClassPresenter(this).loadJson(editClass, true);
			} else {
				// A new class carries only the current store id, the typed name and level 1; it
				// has no id yet.
				SellerGoodsClass vo = new SellerGoodsClass();
				vo.setStoreId(StoreCache.getStorId());
				vo.setName(newCategoryName);
				vo.setLevel(1);
				new AddGoodsClassPresenter(this).loadJson(vo, true);
			}
		}
	}

	private void returnValue() {
		// The Intent is created even when editClass is null, so the caller's null check on data
		// still passes for an add.
		Intent data = new Intent();
		data.putExtra("goods_class", editClass);
		setResult(resultCode, data);
	}

	@Override
	public void onResult(String tag, boolean rs) {
		// The generic failure message is used only when the tag matches neither presenter.
		int msgRes = R.string.prompt_operate_fail;
		if (AddGoodsClassPresenter.class.getSimpleName().equals(tag)) {
			if (rs) {
				msgRes = R.string.prompt_add_success;
			} else {
				msgRes = R.string.prompt_add_fail;
			}
		} else if (UpdateGoodsClassPresenter.class.getSimpleName().equals(tag)) {
			if (rs) {
				msgRes = R.string.prompt_modify_success;
			} else {
				msgRes = R.string.prompt_modify_fail;
			}
		}
		ShowInfo(msgRes);
		// On failure the screen stays open with the typed name so the user can retry.
		if (rs) {
			returnValue();
			finish();
		}
	}

}
