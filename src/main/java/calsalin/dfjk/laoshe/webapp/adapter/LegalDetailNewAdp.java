/*
 * Renders each legal-detail group as a row with a sticky header that shows its primary name, and
 * up to three secondary sections below it. For each section, convert does one of two things. If
 * the value is the literal "[]", it shows a placeholder. Otherwise it decodes the value as a JSON
 * array of groups into a flat ProperLegalDetail list, which a nested list shows through
 * LegalDetailNewItemAdp. Blank entries go between groups, and the item adapter draws those as
 * separator lines. Header ids equal positions, so each row gets its own header, bound from the
 * same data list as the rows.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.LegalDetailNewBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LegalDetailNewAdp extends BaseQuickAdapter<LegalDetailNewBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    /**
     * Kept so convert can build the nested adapters and layout managers.
     */
    private Context context;
    public LegalDetailNewAdp(Context context, List<LegalDetailNewBean> data) {
        super(context, R.layout.project_legal_detail_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LegalDetailNewBean item) {
        // Only indexes 0, 1 and 2 of this list are drawn, because the loop has branches for those
        // three alone. With an empty list, nothing is done past hiding slots two and three.
        List<LegalDetailNewBean.SecondaryLegalDetail> secondaryLegalDetails = item.getPrimaryValue();
        // Slots two and three show only for entries this item has (a recycled row may show them).
        helper.setVisible(R.id.linear_layout2, false);
        helper.setVisible(R.id.linear_layout3, false);
        if (secondaryLegalDetails.size() > 0){
            for (int i = 0; i < secondaryLegalDetails.size(); i++ ) {
                // The first section always uses slot one, which is never hidden beforehand. Its
                // title is set here and its body is chosen below.
                if (i==0){
                    helper.setText(R.id.secondary_title_text1, secondaryLegalDetails.get(i).getSecondaryName());
                    String secondaryValue = secondaryLegalDetails.get(i).getSecondaryValue();
                    // Only the exact text "[]" counts as empty. Any other value takes the list
                    // branch, including one that then fails to parse.
                    if (TextUtils.equals("[]", secondaryValue)){
                        helper.setVisible(R.id.recyclerview1, false);
                        helper.setVisible(R.id.legal_detail_notext_ll1, true);
                    }else {
                        helper.setVisible(R.id.recyclerview1, true);
                        helper.setVisible(R.id.legal_detail_notext_ll1, false);
                        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview1);
                        // A fresh adapter and layout manager are attached on every bind, so the
                        // nested list never holds entries from a row bound earlier.
                        LegalDetailNewItemAdp detailNewItemAdp = new LegalDetailNewItemAdp(context, new ArrayList<>());
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(detailNewItemAdp);

                        List<LegalDetailNewBean.ProperLegalDetail> list = new ArrayList<>();
                        try {
                            // The value is an array of groups, and fastjson turns each group's
                            // JSON text into ProperLegalDetail objects. For example, groups [A,B]
                            // and [C] give the flat list A, B, blank, C.
                            JSONArray jsonArray = new JSONArray(secondaryValue);
                            for (int j = 0; j <jsonArray.length(); j++) {
                                String groupJson = jsonArray.get(j).toString();
                                List<LegalDetailNewBean.ProperLegalDetail> detailList = com.alibaba.fastjson.JSONArray.parseArray(groupJson, LegalDetailNewBean.ProperLegalDetail.class);
                                list.addAll(detailList);
                                //添加分割线
                                if (j != jsonArray.length() - 1){
                                    LegalDetailNewBean.ProperLegalDetail properLegalDetail = new LegalDetailNewBean.ProperLegalDetail();
                                    properLegalDetail.setProperName("");
                                    properLegalDetail.setProperValue("");
                                    list.add(properLegalDetail);
                                }
                            }
                        }catch (Exception e){
                        }
                        // If parsing throws, the list keeps what was collected before the failure,
                        // which may be nothing.
                        detailNewItemAdp.setNewData(list);
                    }
                }else if (i==1){
                    // Slot two is shown only when a second section exists, which undoes the hide
                    // at the start of convert.
                    helper.setVisible(R.id.linear_layout2, true);
                    helper.setText(R.id.secondary_title_text2, secondaryLegalDetails.get(i).getSecondaryName());
                    String secondaryValue = secondaryLegalDetails.get(i).getSecondaryValue();
                    if (TextUtils.equals("[]", secondaryValue)){
                        helper.setVisible(R.id.recyclerview2, false);
                        helper.setVisible(R.id.legal_detail_notext_ll2, true);
                    }else {
                        helper.setVisible(R.id.recyclerview2, true);
                        helper.setVisible(R.id.legal_detail_notext_ll2, false);
                        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview2);
                        LegalDetailNewItemAdp detailNewItemAdp = new LegalDetailNewItemAdp(context, new ArrayList<>());
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(detailNewItemAdp);

                        List<LegalDetailNewBean.ProperLegalDetail> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(secondaryValue);
                            for (int j = 0; j <jsonArray.length(); j++) {
                                String groupJson = jsonArray.get(j).toString();
                                List<LegalDetailNewBean.ProperLegalDetail> detailList = com.alibaba.fastjson.JSONArray.parseArray(groupJson, LegalDetailNewBean.ProperLegalDetail.class);
                                list.addAll(detailList);
                                //添加分割线
                                if (j != jsonArray.length() - 1){
                                    LegalDetailNewBean.ProperLegalDetail properLegalDetail = new LegalDetailNewBean.ProperLegalDetail();
                                    properLegalDetail.setProperName("");
                                    properLegalDetail.setProperValue("");
                                    list.add(properLegalDetail);
                                }
                            }
                        }catch (Exception e){
                        }
                        detailNewItemAdp.setNewData(list);
                    }
                }else if (i==2){
                    // Slot three works the same way and appears only when a third section exists.
                    helper.setVisible(R.id.linear_layout3, true);
                    helper.setText(R.id.secondary_title_text3, secondaryLegalDetails.get(i).getSecondaryName());
                    String secondaryValue = secondaryLegalDetails.get(i).getSecondaryValue();
                    if (TextUtils.equals("[]", secondaryValue)){
                        helper.setVisible(R.id.recyclerview3, false);
                        helper.setVisible(R.id.legal_detail_notext_ll3, true);
                    }else {
                        helper.setVisible(R.id.recyclerview3, true);
                        helper.setVisible(R.id.legal_detail_notext_ll3, false);
                        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview3);
                        LegalDetailNewItemAdp detailNewItemAdp = new LegalDetailNewItemAdp(context, new ArrayList<>());
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(detailNewItemAdp);

                        List<LegalDetailNewBean.ProperLegalDetail> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(secondaryValue);
                            for (int j = 0; j <jsonArray.length(); j++) {
                                String groupJson = jsonArray.get(j).toString();
                                List<LegalDetailNewBean.ProperLegalDetail> detailList = com.alibaba.fastjson.JSONArray.parseArray(groupJson, LegalDetailNewBean.ProperLegalDetail.class);
                                list.addAll(detailList);
                                //添加分割线
                                if (j != jsonArray.length() - 1){
                                    LegalDetailNewBean.ProperLegalDetail properLegalDetail = new LegalDetailNewBean.ProperLegalDetail();
                                    properLegalDetail.setProperName("");
                                    properLegalDetail.setProperValue("");
                                    list.add(properLegalDetail);
                                }
                            }
                        }catch (Exception e){
                        }
                        detailNewItemAdp.setNewData(list);
                    }
                }
            }
        }
    }

    // Every item gets its own header; -1 means no header while the list is empty
    @Override
    public long getHeaderId(int position) {
        return data.size() == 0 ? -1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header uses its own layout, inflated without attaching to the parent. The holder is
        // an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legal_head_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.header_title_text);
        // The position indexes the same data list as the rows, so the header shows the primary
        // name of the item at that position.
        textView.setText(data.get(position).getPrimaryName());
    }
}
