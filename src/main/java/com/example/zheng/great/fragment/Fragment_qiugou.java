/*
 * Shows purchase-request entries in a RecyclerView for the type given to the constructor, with two
 * drop-down spinners above the list. initView binds the views, and initData then fills the
 * spinners, builds the adapter and sends the first request, so initData depends on initView having
 * run. The request is an ObjectBean that carries the type and a SendIdeaBean with location, uid,
 * token and page, and it is handed to p.initPresenterData. Replies come back through backV, which
 * appends them to listsBeans and refreshes the adapter.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.PurAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.presenter.Fragment_qiugou_Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

@SuppressLint("ValidFragment")
public class Fragment_qiugou extends IBaseFragment<Fragment_qiugou_Presenter> {


    private RecyclerView reclyc;
    private NiceSpinner nice_spinner;
    private NiceSpinner address_nice_spinner;
    private PurAdapter purAdapter;
    /**
     * Collects every reply received in backV. The adapter is given this same list, and nothing
     * here clears it.
     */
    private List<Fragment_qiugou_Bean.DataBean.ListsBean> listsBeans = new ArrayList<>();
    /**
     * The same value becomes the adapter's show type and the request's type, so one instance stays
     * tied to one category.
     */
    private int type;

    public Fragment_qiugou(int type) {
        this.type = type;

    }

    int page = 1;

    /**
     * Index 0 of each list holds the label shown in the spinner, and the remaining entries are the
     * choices.
     */
    private List<String> list = new ArrayList<>(Arrays.asList("品名", "钢材", "液体", "钢筋", "其他"));
    private List<String> addresslist = new ArrayList<>(Arrays.asList("地区", "北京", "上海", "广州", "深圳"));

    @Override
    protected Fragment_qiugou_Presenter createPresenter() {
        return new Fragment_qiugou_Presenter();
    }

    @Override
    protected void initData() {


        initSelect();

        initAdapter();
    }

    private void initSelect() {
        nice_spinner.attachDataSource(list);
        address_nice_spinner.attachDataSource(addresslist);

        nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        address_nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initAdapter() {
        // The null check means a repeated call sends another request without building a second
        // adapter or replacing the layout manager.
        if (purAdapter == null) {
            purAdapter = new PurAdapter(getActivity());
            // The token defaults to an empty string and the uid to -1 when nothing is stored.
            purAdapter.setTokenAndUid(shared.getString("token", ""), shared.getInt("uid", -1), "13");
            purAdapter.setShowType(type);
            reclyc.setLayoutManager(new LinearLayoutManager(getActivity()));
            reclyc.setAdapter(purAdapter);
        }

        ObjectBean objectBean = new ObjectBean();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();
        sendIdeaBean.setLacation("河北");
        // The uid is sent as text, so a missing uid is sent as "-1".
        sendIdeaBean.setId("" + shared.getInt("uid", -1));
        sendIdeaBean.setToken(shared.getString("token", ""));
        sendIdeaBean.setPage(page);
        sendIdeaBean.setContext("0");
        objectBean.setCode("-1");
        objectBean.setType(type);
        objectBean.setObj(sendIdeaBean);

        // Nothing appears in the list until the reply reaches backV.
        p.initPresenterData(objectBean);
    }

    @Override
    protected void initView(View view) {
        reclyc = view.findViewById(R.id.recyc);

        nice_spinner = view.findViewById(R.id.nice_spinner);
        address_nice_spinner = view.findViewById(R.id.address_nice_spinner);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_qiugou;
    }

    @Override
    public void backV(Object o) {
        ObjectBean objectBean = (ObjectBean) o;
        // Only replies of type 1 or 2 change the list. Any other type is ignored.
        if (objectBean.getType() == 1 || objectBean.getType() == 2) {

            List<Fragment_qiugou_Bean.DataBean.ListsBean> obj = (List<Fragment_qiugou_Bean.DataBean.ListsBean>) objectBean.getObj();
            // An empty reply returns early, which leaves the existing rows and skips the refresh.
            if (obj.size() == 0) {
                return;
            }

            // Replies are appended, not replaced, so a reply of 10 items after an earlier reply of
            // 10 leaves 20 rows.
            listsBeans.addAll(obj);
            purAdapter.setList(listsBeans);
            purAdapter.notifyDataSetChanged();
        }
    }
}
