/*
 * Shows the ask-to-buy records for one type, loaded through Fragment_item_Presenter into a
 * RecyclerView. The type comes from the one-argument constructor. initAdapter builds the adapter
 * and fills the list with five empty placeholder rows, then requests page 1 with the stored token
 * and uid. backV appends rows to that same list only when the reply succeeds and its first row has
 * a non-empty attribute.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.My_AskTobuy_Adapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.MyAsk_To_Buy_List_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.presenter.Fragment_item_Presenter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_item extends IBaseFragment<Fragment_item_Presenter> {

    private My_AskTobuy_Adapter my_askTobuy_adapter;
    private List<MyAsk_To_Buy_List_Bean.DataBean> list=new ArrayList<>();
    private RecyclerView recyc_qiu;
    private int page=1;
    /**
     * Passed to both the adapter and the request; it is 0 when the no-argument constructor is
     * used.
     */
    int type;

    public Fragment_item() {
    }

    /**
     * The framework re-creates fragments through the no-argument constructor, so a re-created
     * instance gets type 0 rather than the value passed here.
     */
    @SuppressLint("ValidFragment")
    public Fragment_item(int type){
        this.type=type;
    }


    @Override
    protected Fragment_item_Presenter createPresenter() {
        return new Fragment_item_Presenter();
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        if(my_askTobuy_adapter==null) {
            my_askTobuy_adapter=new My_AskTobuy_Adapter(getActivity(),type);
            recyc_qiu.setLayoutManager(new LinearLayoutManager(getContext()));
            // Five empty rows are shown before any data arrives; backV appends after them and
            // never removes them.
            for(int a=0;a<5;a++) {
                list.add(new MyAsk_To_Buy_List_Bean.DataBean());
            }
            my_askTobuy_adapter.setList(list);
            recyc_qiu.setAdapter(my_askTobuy_adapter);
        }
        ObjectBean objectBean = new ObjectBean();
        SendIdeaBean bean = new SendIdeaBean();
        bean.setToken(shared.getString("token",""));
        bean.setId("" + shared.getInt("uid", -1));
        bean.setPage(page);
        // The type chosen by the caller selects the request kind for the presenter.
        objectBean.setType(type);
        objectBean.setObj(bean);
        p.initPresenterData(objectBean);
    }
    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_item;
    }

    @Override
    protected void initView(View view) {
        recyc_qiu = (RecyclerView) view.findViewById(R.id.recyc_qiu);
    }

    @Override
    public void backV(Object result) {
        ObjectBean objectBean=(ObjectBean)result;
        if(objectBean.getCode().equals("200")){
            List<MyAsk_To_Buy_List_Bean.DataBean> mlist=(List<MyAsk_To_Buy_List_Bean.DataBean>)objectBean.getObj();
            // An empty reply, or one whose first row has an empty attribute, leaves the list
            // unchanged; otherwise every returned row is appended.
            if(mlist.size()>0 && !mlist.get(0).getAttribute().isEmpty()){
                list.addAll(mlist);
                my_askTobuy_adapter.notifyDataSetChanged();
            }
        }

    }
}
