/*
 * A LinearLayout search bar that inflates search_layout into itself, wires up the input field,
 * clear icon, back icon, search button and search icon, and passes searches and text changes to an
 * optional SearchViewListener. Typing shows or hides the clear icon and reports every change. The
 * keyboard's search action submits the text and toggles the soft keyboard. setSelectItem shows a
 * two-column grid of SearchBean items, and delete taps on those items come back through
 * onItemDelete, which removes the row and hides the grid once it is empty. The children must be
 * looked up before the setters and getters are used.
 */
package com.fenbelix.sdk.widget.searchview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelix.sdk.R;

import java.util.List;

public class SearchView extends LinearLayout implements View.OnClickListener, SearchAdp.DeleteListener {
    /**
     * Used for the system service lookup, for building the adapter, and for the back tap, which
     * casts it to Activity, so the view must be given an Activity context.
     */
    private Context context;
    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvSearch;
    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView tvLeft;
    private RelativeLayout evLayout;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    /**
     * Null until setSelectItem runs; getDatas checks for this.
     */
    private SearchAdp adapter;

    public SearchView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated from XML, children are looked up here, after inflation completes; made in code,
        // the one-argument constructor looks them up.
        initViews();
    }

    /**
     * Finds the inflated children and attaches listeners; the clear icon starts hidden and only
     * appears once text is typed.
     */
    private void initViews() {
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        tvSearch = (TextView) findViewById(R.id.search_btn_search);
        ivBack = (ImageView) findViewById(R.id.search_iv_back);
        ivSearch = (ImageView) findViewById(R.id.search_iv_search);
        tvLeft = (TextView) findViewById(R.id.search_tv_left);
        mainLayout = (LinearLayout) findViewById(R.id.search_main);
        evLayout = (RelativeLayout) findViewById(R.id.search_ev_layout);
        recyclerView = (RecyclerView) findViewById(R.id.search_rv);
        ivDelete.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivDelete.setVisibility(GONE);
        etInput.addTextChangedListener(new SearchTextWatcher());
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    submitSearch(etInput.getText().toString());
                    return true;
                }
                // Other editor actions are also reported as handled, so the editor's default
                // handling never runs for them.
                return true;
            }
        });
    }

    /**
     * Passes the text to the listener when one is set, then asks the input method manager to
     * toggle the soft keyboard.
     */
    private void submitSearch(String input) {
        if (listener != null) {
            listener.onSearch(input);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called by the adapter with the tapped row's position. Removes the bean and notifies only
     * that removal, so the other rows are not rebound. Example: with 3 items and position 1, two
     * items remain and the grid stays visible; deleting the last remaining item hides the grid.
     */
    @Override
    public void onItemDelete(int position) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The search button reports onSearchButtonClick and the search icon reports onSearch, both
     * with the current text; neither hides the keyboard, unlike the keyboard's search action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_et_input) {
        } else if (id == R.id.search_iv_delete) {
            // Setting the text also runs the text watcher, which reports the now empty input to
            // the listener when one is set.
            etInput.setText("");
            ivDelete.setVisibility(View.GONE);
        } else if (id == R.id.search_iv_back) {
            ((Activity) context).finish();
        } else if (id == R.id.search_btn_search) {
            if (listener != null) {
                listener.onSearchButtonClick(etInput.getText().toString());
            }
        } else if (id == R.id.search_iv_search) {
            if (listener != null) {
                listener.onSearch(etInput.getText().toString());
            }
        }
    }

    /**
     * Only onTextChanged acts: the clear icon is visible while the field holds text, and each
     * change is sent to the listener as a String.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s.toString())) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onInputChanged("" + s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * May be null. submitSearch, the text watcher and the search taps check it before use.
     */
    private SearchViewListener listener;

    /**
     * Passing null turns off every callback, because each use of the listener checks for null
     * first.
     */
    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }


    public interface SearchViewListener {
        void onSearch(String input);

        void onSearchButtonClick(String data);

        void onInputChanged(String input);

    }

    /**
     * Like the other getters, this returns null before the children are looked up, that is, before
     * onFinishInflate when the view is built from XML.
     */
    public EditText getEtInput() {
        return etInput;
    }

    public TextView getSearchTv() {
        return tvSearch;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    public void setSearchEvLayoutBg(int res) {
        evLayout.setBackgroundResource(res);
    }

    public void setSearchTvText(String text) {
        if (tvSearch != null) {
            tvSearch.setVisibility(View.VISIBLE);
        }
        tvSearch.setText(text);
    }

    public void setIvBackImage(int res) {
        if (ivBack != null) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setImageResource(res);
    }

    public void setTvLeftText(String text) {
        if (tvLeft != null) {
            tvLeft.setVisibility(View.VISIBLE);
        }
        tvLeft.setText(text);
    }

    public void setSearchEvLayoutImage(int res) {
        evLayout.setBackgroundResource(res);
    }

    public void setSearchTvClick(OnClickListener listener) {
        tvSearch.setOnClickListener(listener);
    }

    public void setIvBackClick(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setTvLeftClick(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setEtInputClick(OnClickListener listener) {
        etInput.setOnClickListener(listener);
    }

    /**
     * Shrinks the drawable's bounds to 5/12 of its intrinsic size and places it on the left of
     * tvLeft; setCompoundDrawables uses these bounds as they are. Example: 48 px gives 48*5/12 =
     * 20. Integer division truncates, so 10 px gives 50/12 = 4.
     */
    public void setTvLeftImage(int resId) {

        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 5 / 12, drawable.getIntrinsicHeight() * 5 / 12);//设置图片能够全部显示
        tvLeft.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Replaces any earlier adapter, makes this view the delete listener, and lays the items out
     * two per row. The grid is shown even when the list is empty.
     */
    public void setSelectItem(List<SearchBean> datas) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new SearchAdp(context, datas, this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns null until setSelectItem has run; after that it returns the adapter's data, which
     * reflects any deletions.
     */
    public List<SearchBean> getDatas() {
        if (adapter == null) {
            return null;
        } else {
            return adapter.getData();
        }
    }
}
