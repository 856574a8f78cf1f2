/*
 * Drives the order review form: one commodity row per entry in the model's commodity list,
 * followed by one store row for service and logistics scores. Commodity rows load the item picture
 * with Glide and show a word for the current description score. Their rating bar and comment box
 * write straight back into the matching list entry. The store row's two rating bars write into the
 * model's store appraisal object. Every edit lands in the shared AppraiseCommodityModel, so
 * getData returns that same model holding the user's input.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.model.AppraiseCommodityModel;
import com.pelravan.user.view.RatingBar;

import java.util.List;

/**
 * 评论列表适配器
 */
public class AppraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder from the parent and read by onBindViewHolder for Glide, which
     * works because RecyclerView creates a holder before it binds it.
     */
    private Context context;
    private AppraiseCommodityModel model;
    /**
     * Taken from the model once, in the constructor; if it is null the adapter still shows the
     * store row on its own.
     */
    private List<AppraiseCommodityModel.commodityAppraise> list;

    public AppraiseAdapter(AppraiseCommodityModel model) {
        this.model = model;
        this.list = model.getCommodity_appraise_list();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case 0:
                return new AppraiseCommodityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_appraise_commodity, parent, false));
            case 1:
                return new AppraiseStoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_appraise_store, parent, false));
            // getItemViewType only returns 0 or 1, so this null branch is not reached.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only commodity rows are bound here; the store row has no per-position data and writes
        // its scores through listeners set in its constructor.
        switch (getItemViewType(position)) {
            case 0:
                // The empty_image placeholder shows while the picture loads and stays in place
                // when the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image);

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(context)
                                .load(list.get(position).getCommodity_picture_url())
                                .apply(options);
                AppraiseCommodityViewHolder viewHolder = (AppraiseCommodityViewHolder) holder;
                requestBuilder.into(viewHolder.pic);
                // A null score gives an empty label; see getState.
                viewHolder.state.setText(getState(list.get(position).getDescription_score()));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the single store row, and every earlier one is a commodity.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Example: three commodities give 4 rows, with positions 0 to 2 as commodities and 3 as
        // the store row; a null list gives 1, the store row alone.
        return list != null ? list.size() + 1 : 0 + 1;
    }

    public class AppraiseCommodityViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public RatingBar appraiseCommodity;
        public TextView state;
        public EditText appraise;

        public AppraiseCommodityViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_picture);
            appraiseCommodity = itemView.findViewById(R.id.rb_appraise_commodity);
            state = itemView.findViewById(R.id.tv_state);
            appraise = itemView.findViewById(R.id.et_appraise);
            // Listeners are attached once, in the holder constructor, not on bind, so they find
            // their row through getAdapterPosition at event time instead of capturing a position.
            appraise.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The typed comment goes to the row bound to this holder, as its score does.
                    list.get(getAdapterPosition()).setAppraise_content(editable.toString());
                }
            });
            appraiseCommodity.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The rating is truncated to an int, so 3.5 counts as 3. Values outside 1 to
                    // 5, such as 0, change neither the label nor the stored score. Scores are
                    // stored as the strings "1" to "5".
                    switch ((int) ratingCount) {
                        case 1:
                            state.setText(getState("1"));
                            list.get(getAdapterPosition()).setDescription_score("1");
                            break;
                        case 2:
                            state.setText(getState("2"));
                            list.get(getAdapterPosition()).setDescription_score("2");
                            break;
                        case 3:
                            state.setText(getState("3"));
                            list.get(getAdapterPosition()).setDescription_score("3");
                            break;
                        case 4:
                            state.setText(getState("4"));
                            list.get(getAdapterPosition()).setDescription_score("4");
                            break;
                        case 5:
                            state.setText(getState("5"));
                            list.get(getAdapterPosition()).setDescription_score("5");
                            break;
                    }
                }
            });
        }
    }

    public class AppraiseStoreViewHolder extends RecyclerView.ViewHolder {
        public RatingBar appraiseService;
        public RatingBar appraiseLogistics;

        public AppraiseStoreViewHolder(View itemView) {
            super(itemView);
            appraiseService = itemView.findViewById(R.id.rb_appraise_store_service);
            appraiseLogistics = itemView.findViewById(R.id.rb_appraise_store_logistics);
            appraiseService.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // Same truncate-and-store rule as the commodity bar, writing the service score
                    // on the model's store appraisal; out-of-range values are ignored.
                    switch ((int) ratingCount) {
                        case 1:
                            model.getStore_appraise().setService_score("1");
                            break;
                        case 2:
                            model.getStore_appraise().setService_score("2");
                            break;
                        case 3:
                            model.getStore_appraise().setService_score("3");
                            break;
                        case 4:
                            model.getStore_appraise().setService_score("4");
                            break;
                        case 5:
                            model.getStore_appraise().setService_score("5");
                            break;
                    }
                }
            });
            appraiseLogistics.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The logistics score follows the same rule.
                    switch ((int) ratingCount) {
                        case 1:
                            model.getStore_appraise().setLogistics_score("1");
                            break;
                        case 2:
                            model.getStore_appraise().setLogistics_score("2");
                            break;
                        case 3:
                            model.getStore_appraise().setLogistics_score("3");
                            break;
                        case 4:
                            model.getStore_appraise().setLogistics_score("4");
                            break;
                        case 5:
                            model.getStore_appraise().setLogistics_score("5");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Maps a score string to its display word: "1" to "5" give five rising labels, while null or
     * any other number gives an empty string. The input must be null or an integer string, because
     * Integer.parseInt throws NumberFormatException on anything else.
     */
    private String getState(String state) {
        if (state == null) {
            return "";
        }
        switch (Integer.parseInt(state)) {
            case 1:
                return "较差";
            case 2:
                return "一般";
            case 3:
                return "很好";
            case 4:
                return "满意";
            case 5:
                return "棒极了";
            default:
                return "";
        }
    }

    /**
     * Returns the same model instance the listeners edit, so it holds every rating and comment
     * entered so far.
     */
    public AppraiseCommodityModel getData() {
        return model;
    }
}
