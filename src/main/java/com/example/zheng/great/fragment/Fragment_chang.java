/*
 * Loads the current user's paged list from a remote endpoint and shows it in a RecyclerView with
 * pull-to-refresh and load-more. Each trigger sets the page counter li and the mode flag tag
 * before calling changyonglist: refresh and EventBus event 28 restart at page 1, and load-more
 * advances one page. changyonglist posts token, uid and page, then parses the reply with Gson. A
 * refresh replaces the accumulated rows and a load-more appends to them. The adapter is created on
 * the first successful reply and reused afterwards, while backV switches between the list and the
 * empty-state layout.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ChangFaAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.ChangyonglistBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.presenter.Fragment_chang_Presenter;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Fragment_chang extends IBaseFragment<Fragment_chang_Presenter> {
    private RecyclerView recycle_tie;
    private RefreshLayout refreshLayout;

    private LinearLayout send_list_linear;

    /**
     * Stays null until the first successful reply in changyonglist; that reply builds the layout
     * manager and adapter, and later replies only hand over the list and notify.
     */
    private ChangFaAdapter tieAdapter;
    private List<ChangyonglistBean.DataBeanX.DataBean> tieBeans = new ArrayList<>();
    /**
     * Rows of every page loaded since the last refresh; the same list is passed to the adapter on
     * each successful reply.
     */
    private List<ChangyonglistBean.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * Page number sent as "page": it is reset to 1 on refresh and on event 28, raised before each
     * load-more request, and lowered again if that request fails, so a failed load of page 3
     * leaves li at 2.
     */
    private int li=1;
    private String tag="1";//1.刷新，2加载更多

    @Override
    protected Fragment_chang_Presenter createPresenter() {
        return new Fragment_chang_Presenter();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // between these two calls.
        EventBus.getDefault().register(this);
        initAdapter();
        changyonglist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initAdapter() {
        if(tieAdapter==null) {
        }

        // token and uid (a String) are kept in "User", as changyonglist reads them
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ObjectBean objectBean=new ObjectBean();
        objectBean.setCode("-1");
        objectBean.setType(1);
        SendIdeaBean bean=new SendIdeaBean();
        bean.setToken(shared.getString("token",""));
        bean.setId(shared.getString("uid","-1"));
        bean.setPage(1);
        objectBean.setObj(bean);
    }

    @Override
    public void backV(Object result) {
        if(result==null)return;
        ObjectBean b=(ObjectBean) result;
        // Only a reply with code "200" and type 1 updates the visibility; any other ObjectBean is
        // ignored.
        if(b.getCode().equals("200") && b.getType()==1){
            setVisiable();
        }
    }
    private void setVisiable() {
        // With no rows the empty-state layout is shown and the list hidden, otherwise the reverse.
        if(data.size()>0){
            send_list_linear.setVisibility(View.GONE);
            recycle_tie.setVisibility(View.VISIBLE);
        }else {
            send_list_linear.setVisibility(View.VISIBLE);
            recycle_tie.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_chang;
    }

    @Override
    protected void initView(View view) {
        recycle_tie=view.findViewById(R.id.recycle_tie);
        send_list_linear=view.findViewById(R.id.send_list_linear);
        refreshLayout=view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header closes after a fixed 1000 ms, independent of when the request
                // below completes.
                refreshlayout.finishRefresh(1000);
                li=1;
                tag="1";
                changyonglist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Raised before the request, so after page 1 the next call asks for page 2.
                li++;
                tag="2";
                changyonglist();
            }
        });
    }
    private void changyonglist() {
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service=ApiService.Instance();
        Map<String,String> params = new HashMap<>();
        params.put("token",shared.getString("token",""));
        params.put("uid",shared.getString("uid",""));
        params.put("page",li+"");
        service.okHttpPost("https://api.example/user/changyonglist", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more rolls back the page it advanced; a failed refresh leaves
                // li at 1.
                if(tag.equals("2")){
                    li--;
                }
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"网络请求失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has been detached, when getActivity() is
                // null; the Toasts and adapter below need that context.
                if(getActivity()==null)return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    String msg=jsonObject.getString("msg");
                    // Code 0 means success; any other code shows the server's msg text and leaves
                    // the list unchanged.
                    if (code==0) {
                        ChangyonglistBean c=new Gson().fromJson(response, ChangyonglistBean.class);
                        // Refresh (tag "1") drops the old rows before appending, so page 1
                        // replaces the list; a load-more keeps them and appends the new page.
                        if(tag.equals("1")){
                            data.clear();
                        }
                        // If Gson leaves either nested data level null, the dereference throws and
                        // the catch below shows the parse-error toast.
                        data.addAll(c.getData().getData());
                        if(tieAdapter==null) {
                            LinearLayoutManager manager=new LinearLayoutManager(getActivity());
                            recycle_tie.setLayoutManager(manager);
                            tieAdapter=new ChangFaAdapter(getActivity());
                            tieAdapter.setType(1);
                            tieAdapter.setList(data);
                            recycle_tie.setAdapter(tieAdapter);
                        }else {
                            tieAdapter.setList(data);
                            tieAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


   @Subcriber
    public void onEventMainThread(ConstantEvent event) {
       // Event type 28 reloads the list from page 1, like a pull-to-refresh; other types are
       // ignored.
       if(event.getType()==28){
           li=1;
           tag="1";
           changyonglist();
       }

   }
}
