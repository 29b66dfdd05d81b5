/*
 * Shows a grid of photos to upload, where an item flagged isAdd is drawn as an add tile instead of
 * a picture. Each row's click goes to the registered OnPhotoClickListener. An add tap calls
 * onAddClick, and a photo tap calls onPhotoClick with the row's position. The listener is read at
 * click time, so it may be set after binding.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.PhotoBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class UpImageAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
   /**
    * Holds the same list object the adapter was given, not a copy.
    */
   private List<PhotoBean> photos;

   public UpImageAdapter(@Nullable List<PhotoBean> data) {
      super(R.layout.item_photo, data);
      photos = data;
   }

   @Override
   protected void convert(BaseViewHolder helper, PhotoBean item) {
      bindPhotoItem(helper, item);
   }

   protected void bindPhotoItem(final BaseViewHolder holder, final PhotoBean photo) {
      if (photo.isAdd) {
         ImageLoader.load(mContext, R.drawable.ic_add, (ImageView) holder.getView(R.id.photo));
         holder.setBackgroundRes(R.id.photo, R.drawable.transparent);
      } else {
         holder.setBackgroundColor(R.id.photo, mContext.getResources().getColor(R.color.black_transparent));
         // A local file is preferred. Only when none is set is photoUrl turned into a full URL.
         if (photo.photoFile != null) {
            ImageLoader.load(mContext, photo.photoFile, (ImageView) holder.getView(R.id.photo));
         } else {
            ImageLoader.load(mContext, UrlUtils.getFullUrl(photo.photoUrl), (ImageView) holder.getView(R.id.photo));
         }
      }
      // The listener is set again on each bind, replacing the one a recycled row had.
      holder.getConvertView().setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The add tile responds only at positions 0 to 3, so a tap at position 4 or later is
            // ignored. With no listener set, neither kind of tap does anything.
            if (photo.isAdd && photoClickListener != null
                    && holder.getPosition() < 4) {
               photoClickListener.onAddClick();
            } else if (photoClickListener != null && !photo.isAdd) {
               photoClickListener.onPhotoClick(holder.getPosition());
            }
         }
      });
   }

   public interface OnPhotoClickListener {
      void onAddClick();

      void onPhotoClick(int position);
   }

   OnPhotoClickListener photoClickListener;

   public void setOnAddItemClickListener(OnPhotoClickListener listener) {
      photoClickListener = listener;
   }
}
