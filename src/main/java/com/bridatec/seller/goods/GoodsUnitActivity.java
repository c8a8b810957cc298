/*
 * Offers goods units read from the string array goods_unit, or lets the user type a new one, and
 * returns the choice under extra "unit" with result code ChooseUnit. Tapping a list item returns
 * immediately. The header button returns the typed unit, as long as it is not empty.
 */
package com.bridatec.seller.goods;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;

import com.bridatec.seller.conf.Constants;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品单位
 */
public class GoodsUnitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.new_unit)
    private EditText mNewUnit; // 新添加的单位

    @ViewInject(R.id.goodsUnits)
    private ListView mGoodsUnits;

    private String[] units;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_goods_unit;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("商品单位");
        mRight.setVisibility(View.VISIBLE);
        mRight.setText(getStr(R.string.des_confirm));
        initData();
    }

    /**
     * 获取商品单位数据
     */
    private void initData() {
        // Each array item is copied into units as a string, so that onItemClick can map a list
        // position back to its text. The TypedArray is recycled once it has been read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.goods_unit);
        units = new String[typedArray.length()];

        for (int i = 0; i < typedArray.length(); i++) {
            units[i] = typedArray.getString(i);
        }

        typedArray.recycle();

        // The adapter uses the same array that onItemClick indexes, so positions line up.
        mGoodsUnits.setAdapter(new ArrayAdapter<String>(this, R.layout.only_tv, R.id.only_tv, units));
        
        mGoodsUnits.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the third row returns units[2].
        returnValue(units[position]);
    }

    @Event(R.id.head_right)
    private void onConfirm(View v) {
        // An empty entry shows a prompt and keeps the screen open.
        String newUnit = mNewUnit.getText().toString();
        if (TextUtils.isEmpty(newUnit)) {
            ShowInfo("请输入单位");
        } else {
            returnValue(newUnit);
        }
    }

    private void returnValue(String unit) {
        Intent data = new Intent();
        data.putExtra("unit", unit);
        // ChooseUnit is the result code AddOrEditGoodsActivity checks under request code
        // DEFAULT_CODE.
        setResult(Constants.ResultCode.ChooseUnit, data);
        finish();
    }
}
