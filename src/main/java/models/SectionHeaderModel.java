/*
 * Binds a section header row and gives it value equality for diffing. The holder finds the icon,
 * title and count views once. bind copies the three fields into those views and hides the icon
 * view when there is no icon.
 */
package models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import java.util.Objects;

import ixvelio.app.remove.R;

/**
 * A full-row section header of the picker grid: an optional icon (-1 for none), a title and a
 * count text. Written by hand in the form epoxy-processor gives a model.
 */
public class SectionHeaderModel extends EpoxyModelWithHolder<SectionHeaderModel.Holder> {
    public String title;
    /**
     * -1 means no icon. Any other value goes to setImageResource, so it must be a drawable
     * resource id.
     */
    public int icon = -1;
    public String count;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_section_header;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        holder.tvTitle.setText(title);
        holder.tvCount.setText(count);
        if (icon == -1) {
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            holder.ivIcon.setImageResource(icon);
            // Visibility is set in both branches because a recycled header may have been hidden by
            // an earlier bind.
            holder.ivIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SectionHeaderModel) || !super.equals(o)) return false;
        SectionHeaderModel that = (SectionHeaderModel) o;
        // The icon is compared as an int; title and count are compared by value, and two nulls
        // count as equal.
        return icon == that.icon && Objects.equals(title, that.title) && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), title, icon, count);
    }

    public static class Holder extends EpoxyHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvCount;

        @Override
        protected void bindView(View itemView) {
            ivIcon = itemView.findViewById(R.id.ivSectionIcon);
            tvTitle = itemView.findViewById(R.id.tvSectionTitle);
            tvCount = itemView.findViewById(R.id.tvSectionCount);
        }
    }
}
