/*
 * Shows a fixed profile list with one row per MyDataType constant, in declaration order. Most rows
 * use a name, description and optional image layout. The SEX constant gets a row with a SexSwitch
 * instead. getItemViewType picks the view type and onCreateViewHolder inflates the matching
 * holder. onBindViewHolder then fills the holder from the constant at that position and wires up
 * the click or check listener.
 */
package com.spark.app.miningcns.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.util.AvatarTransform;
import com.spark.app.miningcns.view.SexSwitch;

/**
 * 我的资料适配器
 */
public class MyDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional and may be set after binding; each click reads it at click time.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Passed in through the constructor and attached to the sex switch on each bind, when it is
     * not null.
     */
    private OnCheckedChangeListener checkedChangeListener;

    public MyDataAdapter(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of MyDataType constants, so each position is that
        // constant's ordinal.
        return MyDataType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // SEX maps to view type 1, which onCreateViewHolder inflates as a SexViewHolder; every
        // other constant maps to 0, the default row.
        MyDataType type = MyDataType.values()[position];
        switch (type) {
            case SEX:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyDataType type = MyDataType.values()[position];
        if (holder instanceof DefViewHolder) {
            DefViewHolder defViewHolder = (DefViewHolder) holder;
            // The first row of a group gets a 20-pixel divider and every other row a 1-pixel line.
            // The existing layout params are edited in place, and the value is raw pixels, not dp.
            if (type.isGroupFirst()) {
                defViewHolder.v_divider.getLayoutParams().height = 20;
            } else {
                defViewHolder.v_divider.getLayoutParams().height = 1;
            }
            defViewHolder.tv_name.setText(type.getName());
            defViewHolder.tv_des.setText(type.getDesc());
            if (!type.isHideImageView()) {
                // With an empty URL no load is started, but the image view is still made visible.
                if (!TextUtils.isEmpty(type.getImageUrl())) {
                    // The disk cache is turned off, so the image is fetched again on each bind.
                    // The header icon is used both while loading and on error, and AvatarTransform
                    // is applied after the center crop.
                    Glide.with(holder.itemView).load(type.getImageUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.ic_i_header).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(R.mipmap.ic_i_header).transform(new AvatarTransform()))
                            .into(defViewHolder.imageView);
                }
                defViewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                defViewHolder.imageView.setVisibility(View.GONE);
            }

            // The position is captured when the row is bound, and that value is what the listener
            // receives.
            defViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(MyDataAdapter.this, view, position);
                    }
                }
            });
        } else if (holder instanceof SexViewHolder) {
            SexViewHolder sexViewHolder = (SexViewHolder) holder;
            sexViewHolder.tv_name.setText(type.getName());
            // A description equal to the "man" string resource turns the switch on, and any other
            // text turns it off. getDesc must not be null here.
            if (type.getDesc().equals(MyApp.getInstance().getString(R.string.man))) {
                sexViewHolder.sexSwitch.setChecked(true);
            } else {
                sexViewHolder.sexSwitch.setChecked(false);
            }
            if (checkedChangeListener != null) {
                sexViewHolder.sexSwitch.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the list without attaching, so each row's root layout parameters in XML
        // apply.
        return viewType == 0 ? new DefViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_mydata, viewGroup, false)) : new SexViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_mydata_sex, viewGroup, false));
    }


    /**
     * The four fields are filled by ButterKnife.bind in the constructor, through
     * MyDataAdapter$DefViewHolder_ViewBinding.
     */
    static class DefViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_divider)
        public View v_divider;

        @BindView(R.id.tv_name)
        public TextView tv_name;

        @BindView(R.id.tv_des)
        public TextView tv_des;

        @BindView(R.id.imageView)
        public ImageView imageView;

        public DefViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SexViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_divider)
        public View v_divider;

        @BindView(R.id.tv_name)
        public TextView tv_name;

        @BindView(R.id.sexSwitch)
        public SexSwitch sexSwitch;

        public SexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives this adapter, the clicked row view and that row's position at bind time.
     */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }

    /**
     * Extends the CompoundButton listener so that an instance can be handed straight to
     * SexSwitch.setOnCheckedChangeListener.
     */
    public interface OnCheckedChangeListener extends CompoundButton.OnCheckedChangeListener {

    }
}
