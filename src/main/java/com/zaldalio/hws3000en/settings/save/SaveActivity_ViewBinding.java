/*
 * Connects the views of SaveActivity's layout to the activity's fields and sends clicks on ten of
 * those views to its single onClick method. The constructor looks up each view by resource id
 * under the source view, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps the plain View in a private field, so the listener can be removed
 * later. unbind undoes this: it nulls every target field, detaches each click listener and clears
 * target. After that the binder is spent, and a second unbind call throws.
 */
package com.zaldalio.hws3000en.settings.save;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalio.hws3000en.R;

public class SaveActivity_ViewBinding<T extends SaveActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; while it is null, unbind refuses to
     * run again.
     */
    protected T target;

    /**
     * These ten fields hold only the views that got click listeners, so unbind can detach them;
     * views that are only read or displayed are not kept here.
     */
    private View ivBackView;
    private View setStorageSpaceView;
    private View fromDateView;
    private View fromTimeView;
    private View toDateView;
    private View toTimeView;
    private View searchDataView;
    private View deleteView;
    private View exportView;
    private View deleteAllView;

    /**
     * source is the root searched for every id. If any required view is missing or has the wrong
     * type, ButterKnife throws IllegalStateException with the quoted description in the message.
     * The fields already assigned before that point stay set on target.
     */
    public SaveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call, which is enough for
        // views that need no listener.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        // Clickable views are found and cast in two steps so the uncast View can be kept in a
        // private field, and the description names both the field and the onClick method in case
        // the lookup fails.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that comes in before the previous one has been
        // handled. Every listener here forwards to the same target.onClick, so that method has to
        // tell the buttons apart by the id of clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_set_storage_space, "field 'mBtnSetStorageSpace' and method 'onClick'");
        target.mBtnSetStorageSpace = Utils.castView(view, R.id.btn_set_storage_space, "field 'mBtnSetStorageSpace'", Button.class);
        setStorageSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mTvSavePeriod = Utils.findRequiredViewAsType(source, R.id.tv_save_period, "field 'mTvSavePeriod'", TextView.class);
        // view is reused for each clickable control; only the private field assigned after the
        // cast keeps each one for unbind.
        view = Utils.findRequiredView(source, R.id.btn_from_date, "field 'mBtnFromDate' and method 'onClick'");
        target.mBtnFromDate = Utils.castView(view, R.id.btn_from_date, "field 'mBtnFromDate'", Button.class);
        fromDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvDateFrom = Utils.findRequiredViewAsType(source, R.id.tv_date_from, "field 'mTvDateFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_from_time, "field 'mBtnFromTime' and method 'onClick'");
        target.mBtnFromTime = Utils.castView(view, R.id.btn_from_time, "field 'mBtnFromTime'", Button.class);
        fromTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvTimeFrom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_to_date, "field 'mBtnToDate' and method 'onClick'");
        target.mBtnToDate = Utils.castView(view, R.id.btn_to_date, "field 'mBtnToDate'", Button.class);
        toDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvDateTo = Utils.findRequiredViewAsType(source, R.id.tv_date_to, "field 'mTvDateTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_to_time, "field 'mBtnToTime' and method 'onClick'");
        target.mBtnToTime = Utils.castView(view, R.id.btn_to_time, "field 'mBtnToTime'", Button.class);
        toTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTimeTo'", TextView.class);
        // The id and field spellings must match the layout and the activity exactly, or the lookup
        // throws at bind time.
        view = Utils.findRequiredView(source, R.id.btn_serch_data, "field 'mBtnSerchData' and method 'onClick'");
        target.mBtnSerchData = Utils.castView(view, R.id.btn_serch_data, "field 'mBtnSerchData'", Button.class);
        searchDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvQueryType = Utils.findRequiredViewAsType(source, R.id.tv_query_type, "field 'mTvQueryType'", TextView.class);
        target.mSpSearchType = Utils.findRequiredViewAsType(source, R.id.sp_search_type, "field 'mSpSearchType'", Spinner.class);
        // The root layout is bound like any other view and gets no listener, so unbind only nulls
        // its field.
        target.mActivitySave = Utils.findRequiredViewAsType(source, R.id.activity_save, "field 'mActivitySave'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_export, "field 'mBtnExport' and method 'onClick'");
        target.mBtnExport = Utils.castView(view, R.id.btn_export, "field 'mBtnExport'", Button.class);
        exportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These two text views are read-only bindings, looked up between the export and delete-all
        // buttons, and get no listener or private field.
        target.mTvExprotUrl = Utils.findRequiredViewAsType(source, R.id.export_url, "field 'mTvExprotUrl'", TextView.class);
        target.mTvUrlTishi = Utils.findRequiredViewAsType(source, R.id.url_tishi, "field 'mTvUrlTishi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete_all, "field 'mBtDelAll' and method 'onClick'");
        target.mBtDelAll = Utils.castView(view, R.id.btn_delete_all, "field 'mBtDelAll'", Button.class);
        deleteAllView = view;
        // Last listener set up; if every lookup above succeeded, all ten private view fields are
        // non-null, which unbind relies on when it calls setOnClickListener on each without a null
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call's final step leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the activity's view fields drops its references to the layout, so any later use
        // of them in the activity meets null instead of a stale view.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mBtnSetStorageSpace = null;
        target.mTvSavePeriod = null;
        target.mBtnFromDate = null;
        target.mTvDateFrom = null;
        target.mBtnFromTime = null;
        target.mTvTimeFrom = null;
        target.mBtnToDate = null;
        target.mTvDateTo = null;
        target.mBtnToTime = null;
        target.mTvTimeTo = null;
        target.mBtnSerchData = null;
        target.mBtnDelete = null;
        target.mTvQueryType = null;
        target.mSpSearchType = null;
        target.mActivitySave = null;
        target.mBtnExport = null;
        target.mTvExprotUrl = null;
        target.mTvUrlTishi = null;
        target.mBtDelAll = null;

        // Each anonymous listener captured target. Setting it to null stops a view that outlives
        // unbinding from keeping the activity reachable or calling onClick on it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        setStorageSpaceView.setOnClickListener(null);
        setStorageSpaceView = null;
        fromDateView.setOnClickListener(null);
        fromDateView = null;
        fromTimeView.setOnClickListener(null);
        fromTimeView = null;
        toDateView.setOnClickListener(null);
        toDateView = null;
        toTimeView.setOnClickListener(null);
        toTimeView = null;
        searchDataView.setOnClickListener(null);
        searchDataView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        exportView.setOnClickListener(null);
        exportView = null;
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;

        // Cleared last, after all fields and listeners, so the guard above sees the binder as
        // spent only once the teardown has finished.
        this.target = null;
    }
}
