/*
 * Lets the user drill down through up to three levels of areas in one list and returns the choice
 * as an activity result. Each level's JSON reply reaches a refresh callback, which parses it,
 * fills the shared areaList and installs a new click listener that requests the next level. Tapped
 * names build up in areaBuff and appear in the result label. An empty next level, or a tap at the
 * third level, returns the current entry; a failed request undoes the last tap.
 */
package com.bridatec.seller.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.seller.conf.Constants;
import com.google.gson.reflect.TypeToken;
import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择地址页面
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		IAreaFirstView,IAreaSecondView, IAreaThirdView
{
	@ViewInject(R.id.lv_address) private ListView mLvAddress;// 地址列表
	@ViewInject(R.id.tv_select_result) private TextView mSelectResult;// 地址选择结果

	private AreaAdapter areaAdapter; // 地址适配器
    private List<Area> areaList; // 地址信息对象
	/**
	 * Holds the chosen names, each followed by one space; onLoadFail relies on that trailing space
	 * to cut off the last name.
	 */
	private StringBuffer areaBuff;//地址名字

	/**
	 * Position in areaList of the last tap that asked for a next level; it is used to return that
	 * entry when the next level comes back empty.
	 */
	private int hisPosition;// 历史记录
	/**
	 * The listener removed by the last tap that asked for a next level; put back if that request fails.
	 */
	private AdapterView.OnItemClickListener tappedListener;
	private boolean isLBS =false;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_select_address;
	}

	@Override
	public void initSuccessView() {
		initView();//初始化界面
		areaList = new ArrayList<>();//初始化地址信息对象
		// 配置地址适配器
		areaAdapter = new AreaAdapter(this, areaList);//适配器
		mLvAddress.setAdapter(areaAdapter);

        Area area = new Area();
        area.setLevel(1);
        // The first request sets only the level, 1; the later requests set only the tapped area's
        // id.
        new AreaFirstPresenter(this).loadJson(area, true);
	}

	private void initView() {
		mTitle.setText("选择地址");
		mSelectResult.setText("请选择");
        // This activity's own handler does nothing; each refresh method later replaces it with a
        // listener bound to that level's data.
        mLvAddress.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_select_result:// 直接返回当前选择结果
				returnValue(null);
				break;
			case R.id.head_left: // 退出地址选择
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 选择地址的处理方法
	 */
	private void settingAreaBuff(String area)
	{
		if (areaBuff == null) {
			areaBuff = new StringBuffer();
		}
		// When isLBS is set and names are already shown, the old names are dropped before the new
		// one is added, and the flag is cleared.
		if (areaBuff.length() > 0 && isLBS) {
			areaBuff.delete(0, areaBuff.length());
			isLBS = false;
		}
		areaBuff.append(area + " ");
		mSelectResult.setText(areaBuff.toString());// 每次都要进行动态更新地址结果
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 返回数据值
	 */
	private void returnValue(Long areaId) {
        // Builds a new Intent with the names under area and the id under id; the header tap passes
        // null for the id.
        Intent intent = new Intent();
        intent.putExtra("area", areaBuff.toString());
        intent.putExtra("id", areaId);
        this.setResult(Constants.ResultCode.AreaCode, intent);
        finish();
	}

	/**
	 * 刷新地址列表里面的内容
	 */
	@Override
	public void refreshArea(String firstArea) {
        // An empty or missing first level leaves nothing to choose, so only a message is shown.
        List<Area> areas = GsonUtils.jsonToList(firstArea, new TypeToken<List<Area>>() {}.getType());

        if(areas ==null || areas.isEmpty()) {
            ShowInfo("暂无地址信息");
        }else {
	        //配置地址信息
            areaList.addAll(areas);
	        areaAdapter.notifyDataSetChanged();
            mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Removing the listener before requesting stops a second tap from sending
                    // another request; the next level installs a new one, or onLoadFail puts this
                    // one back.
                    mLvAddress.setOnItemClickListener(null);
                    tappedListener = this;
                    hisPosition = position;
                    settingAreaBuff(areaList.get(position).getAreaname());
                    Area area = new Area();
                    // Only the id is sent; the presenter's onSuccess hands the reply to
                    // refreshSecondArea.
                    area.setId(areaList.get(position).getId());
                    new AreaSecondPresenter(SelectAddressActivity.this).loadJson(area, true);
                }
            });
            mLvAddress.setSelection(0);
        }
	}

    /**
     * Name tapped at the second level; it stays null if the choice ends before that tap.
     */
    private String city;

	@Override
	public void refreshSecondArea(String secondArea) {
		List<Area> areas = GsonUtils.jsonToList(secondArea, new TypeToken<List<Area>>() {}.getType());

        if(areas ==null || areas.isEmpty()) {
            // An empty second level ends the choice at the first-level entry. areaList was not
            // cleared, so hisPosition still points into the first-level data.
            returnArea(hisPosition);
        }else {
			//配置地址信息
            areaList.clear();
            areaList.addAll(areas);
			areaAdapter.notifyDataSetChanged();
            mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    mLvAddress.setOnItemClickListener(null);
                    tappedListener = this;
                    hisPosition = position;
                    city = areaList.get(position).getAreaname();
                    settingAreaBuff(city);
                    Area area = new Area();
                    area.setId(areaList.get(position).getId());
                    new AreaThirdPresenter(SelectAddressActivity.this).loadJson(area, true);
                }
            });
            mLvAddress.setSelection(0);
        }
	}

    @Override
    public void refreshThirdArea(String thirdArea) {
        List<Area> areas = GsonUtils.jsonToList(thirdArea, new TypeToken<List<Area>>() {}.getType());

        if(areas ==null || areas.isEmpty()) {
            // As at the second level, an empty reply returns the tapped second-level entry, which
            // areaList still holds.
            returnArea(hisPosition);
        }else {
	        //配置地址信息
            areaList.clear();
            areaList.addAll(areas);
	        areaAdapter.notifyDataSetChanged();
            mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The last level sets no tappedListener, because this tap returns at once and
                    // requests nothing more.
                    mLvAddress.setOnItemClickListener(null);
                    settingAreaBuff(areaList.get(position).getAreaname());
                    returnArea(position);
                }
            });
            mLvAddress.setSelection(0);
        }
    }

    @Override
    public void onLoadFail(Throwable ex, boolean isOnCallback) {
        super.onLoadFail(ex, isOnCallback);
        ShowInfo("地址加载失败");
        // 下一级加载失败：去掉刚选的名字，恢复本级的点击，可以重新选择
        if (tappedListener != null) {
            // Cuts the buffer back to just after the space before the last name. For "AB CD "
            // (length 6) the search starts at index 4, finds the space at 2 and keeps "AB ". With
            // one name it finds none, and -1 + 1 gives length 0.
            areaBuff.setLength(areaBuff.lastIndexOf(" ", areaBuff.length() - 2) + 1);
            mSelectResult.setText(areaBuff.length() > 0 ? areaBuff.toString() : "请选择");
            mLvAddress.setOnItemClickListener(tappedListener);
        }
    }

    /**
     * Sends the result on the launching Intent itself, adding the full name string, the Area at
     * position in the current areaList, and the second-level name.
     */
    private void returnArea(int position) {
        Intent intent = getIntent();
        intent.putExtra("edit_address", areaBuff.toString());
        intent.putExtra("area", areaList.get(position));
        intent.putExtra("city", city);
        this.setResult(Constants.ResultCode.AreaCode, intent);
        finish();
    }
}
