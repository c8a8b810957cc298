/*
 * Inflates a subclass's layout, injects its annotated fields, and records load success or failure
 * in a state field. The load callbacks are final, so subclasses cannot change them. Toasts use the
 * context captured in onAttach.
 */
package com.bridatec.seller.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridatec.seller.R;
import com.bridatec.seller.base.mvp.BaseView;
import com.bridatec.seller.utils.ResUtils;
import com.bridatec.seller.utils.ShowToast;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseFragment extends Fragment implements BaseView{

    @ViewInject(R.id.common_container)
    private FrameLayout mCommonContainer;

    private Context mContext;
    private View mSuccessView;
    private int mCurrentState = STATE_SUCCESS;

    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_SUCCESS = 3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for ShowInfo, which must therefore be called only after the fragment is attached.
        mContext = context;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getSuccessViewLayoutId(), container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public final void onLoadStart(boolean show) {
    }

    @Override
    public final void onLoadSuccess() {
        mCurrentState = STATE_SUCCESS;
    }

    @Override
    public final void onLoadFail(Throwable ex, boolean isOnCallback) {
        mCurrentState = STATE_ERROR;
    }

    protected void ShowInfo(String info) {
        // Unlike BaseActivity, this does not check for empty text.
        ShowToast.show(mContext, info);
    }

    protected void ShowInfo(int infoId) {
        ShowToast.show(mContext, ResUtils.string(infoId));
    }

    public abstract Integer getSuccessViewLayoutId();
}
