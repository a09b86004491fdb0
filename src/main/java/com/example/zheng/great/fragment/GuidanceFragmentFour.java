/*
 * Last page of the guide sequence: tapping the jump text opens the login screen and finishes the
 * host activity, so Back does not return to the guide.
 */
package com.example.zheng.great.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;

public class GuidanceFragmentFour extends IBaseFragment{

    private TextView jump_text;

    @Override
    protected int getFragmentLayout() {
        return R.layout.guidance_fragment_four_layout;
    }

    @Override
    protected void initView(View view) {
        jump_text=view.findViewById(R.id.jump_text);
    }

    @Override
    protected void initData() {
        jump_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is created; this page loads nothing, and backV ignores its argument.
        return null;
    }
}
