/*
 * View holder for a document row. It caches the icons, texts, share, cloud and download icons and
 * the checkbox, and it wires click handlers that forward to the listeners passed in. setItem binds
 * the FileFolderElement that those handlers report, so it has to run on every bind before clicks
 * carry meaning. startAnimation and cancelAnimation blink the grey copy of the icon and stop it,
 * sharing the animation state attached to that view.
 */
package com.norsanor.quienesquien.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.listeners.OnFileFolderAdapterClickListener;
import com.norsanor.quienesquien.listeners.OnItemSelectionAdapterClickListener;
import com.norsanor.quienesquien.model.FileFolderElement;

public class HolderFileFolderDocument extends RecyclerView.ViewHolder {

    public ImageView ivCellImage;
    public TextView tvCellName;
    public ImageView ivItemDocumentShare;
    public TextView tvCellSubtitle;
    public ImageView ivItemDocumentCloud;
    public ImageView ivItemDocumentDownload;
    public CheckBox cbItemDocumentCheckbox;
    public ImageView ivCellImageGrey;
    public LinearLayout llIconGrey;
    /**
     * These public fields only keep the constructor arguments. The handlers below call the final
     * constructor parameters directly, so reassigning these fields does not change where clicks
     * go.
     */
    public OnFileFolderAdapterClickListener fileFolderAdapterClickListener = null;
    public OnItemSelectionAdapterClickListener itemSelectionAdapterClickListener = null;
    /**
     * Read when a click fires, not when the handler is made, so a recycled holder reports the
     * element from its latest setItem.
     */
    private FileFolderElement fileFolderElement;

    //----------------------------------------------------------------------------------------------
    //      Constructor
    //----------------------------------------------------------------------------------------------
    public HolderFileFolderDocument(View rowView,
                                    final OnFileFolderAdapterClickListener onFileFolderAdapterClickListener,
                                    final OnItemSelectionAdapterClickListener onItemSelectionAdapterClickListener) {
        super(rowView);

        fileFolderAdapterClickListener = onFileFolderAdapterClickListener;
        itemSelectionAdapterClickListener = onItemSelectionAdapterClickListener;
        ivCellImage = (ImageView) rowView.findViewById(R.id.cell_folder_icon);
        ivCellImageGrey = (ImageView) rowView.findViewById(R.id.cell_folder_icon_grey);
        llIconGrey = (LinearLayout) rowView.findViewById(R.id.llIconGrey);
        tvCellName = (TextView) rowView.findViewById(R.id.cell_chat_new_name);
        tvCellSubtitle = (TextView) rowView.findViewById(R.id.cell_chat_new_subtitle);
        ivItemDocumentShare = (ImageView) rowView.findViewById(R.id.item_document_share);
        ivItemDocumentCloud = (ImageView) rowView.findViewById(R.id.item_document_cloud);
        ivItemDocumentDownload = (ImageView) rowView.findViewById(R.id.item_document_download);
        cbItemDocumentCheckbox = (CheckBox) rowView.findViewById(R.id.item_document_checkbox);

        //Set tint to icon
        ivCellImage.setImageResource(R.drawable.ic_document_black_24dp);
        ivCellImageGrey.setImageResource(R.drawable.ic_document_black_24dp);
        // Only the grey copy gets the colorTextGrey filter; the main icon keeps the drawable's own
        // colour.
        ivCellImageGrey.setColorFilter(ivCellImageGrey.getContext().getResources().getColor(R.color.colorTextGrey));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabling the row for 750 ms debounces taps: a disabled view does not run its
                // click listener, so a quick double tap opens the document once. postDelayed
                // re-enables the row afterwards.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 750);

                // A click before setItem has run is dropped, though the 750 ms lockout has already
                // started.
                if (fileFolderElement == null) {
                    return;
                }
                onFileFolderAdapterClickListener.onDocumentClicked(fileFolderElement);
            }
        });

        cbItemDocumentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the click handlers, this forwards even when no element is bound. It fires
                // on every checked-state change, including a setChecked call made by binding code,
                // not only on user taps.
                onItemSelectionAdapterClickListener.onItemSelectionClicked(fileFolderElement, isChecked);
            }
        });

        ivItemDocumentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The same 750 ms debounce as the row click, applied only to the share icon.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 750);

                if (fileFolderElement == null) {
                    return;
                }

                onFileFolderAdapterClickListener.onDocumentShareClicked(fileFolderElement);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    //      setItem
    //----------------------------------------------------------------------------------------------
    public void setItem(FileFolderElement fileFolderElement) {
        // Only stores the element; it does not update any view, so the texts and icons must be set
        // separately.
        this.fileFolderElement = fileFolderElement;
    }

    /**
     * Returns early while the grey icon already has an animation attached, so repeated calls do
     * not restart the blink. Synchronizing on the holder keeps this check and the start together
     * against cancelAnimation.
     */
    public synchronized void startAnimation() {
        if(ivCellImageGrey.getAnimation() != null){
            return;
        }
        Animation blinkIn = AnimationUtils.loadAnimation(ivCellImage.getContext(), R.anim.blink_infinite);
        ivCellImageGrey.startAnimation(blinkIn);
    }

    /**
     * Works even with no animation attached: the null check skips cancel, and the alpha is still
     * restored to fully opaque.
     */
    public synchronized void cancelAnimation() {
        ivCellImageGrey.setAlpha(1f);
        if(ivCellImageGrey.getAnimation() != null) {
            ivCellImageGrey.getAnimation().cancel();
        }
        // Detaches the animation, so startAnimation blinks the row again.
        ivCellImageGrey.clearAnimation();

    }
}
