/*
 * Shows file and folder elements in a RecyclerView, in either a grid or a linear layout. It uses
 * ListAdapter with DIFF_CALLBACK, so each submitted list is diffed by identifier and then by
 * storage, state, movilizado and titulo. Each bind first checks that a locally stored, downloaded
 * file still exists on disk; if it does not, the element is marked as not stored and saved through
 * the repository. The bind then sets the checkbox, size and action icons according to selection
 * mode, and initUI picks the icon and the grey overlay, whose height reflects download progress.
 * The view type, selection mode and the map of holders by identifier are public state that callers
 * share.
 */
package com.norsanor.quienesquien.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.constants.C;
import com.norsanor.quienesquien.database.FileFolderElementsRepository;
import com.norsanor.quienesquien.holders.HolderFileFolderDocument;
import com.norsanor.quienesquien.listeners.OnFileFolderAdapterClickListener;
import com.norsanor.quienesquien.listeners.OnItemSelectionAdapterClickListener;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.model.State;
import com.norsanor.quienesquien.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for showing Files and Folders information in the document activity
 *
 */
public class FileFolderAdapter extends ListAdapter<FileFolderElement, HolderFileFolderDocument> {

    private static final String TAG ="PresentAdapter";
    private static final String IS_SIZE_UPDATE = "IS_SIZE_UPDATE";
    private static final String TOTAL_SIZE = "TOTAL_SIZE";
    private static final String NEW_SIZE = "NEW_SIZE";

    private Context act;
    /**
     * Written by each onCreateViewHolder call and read right after it, so it holds only the most
     * recently inflated row.
     */
    private View itemView;
    public boolean selectionMode = false ;

    /**
     * The two values currentViewType takes; they choose the row layout and the overlay height in
     * getFolderViewHeight.
     */
    public static final int GRID_TYPE = 0, LINEAR_TYPE = 1;

    /**
     * Every position reports this single type, so all rows share one layout; onCreateViewHolder
     * also writes back the type RecyclerView passes in.
     */
    public int currentViewType;

    /**
     * Filled on each bind as identifier to holder, with a later bind for the same identifier
     * overwriting the earlier one; this adapter never removes entries.
     */
    public HashMap<Integer,HolderFileFolderDocument> animatingHolders = new HashMap<>();

    private OnFileFolderAdapterClickListener onFileFolderAdapterClickListener;
    private OnItemSelectionAdapterClickListener onItemSelectionAdapterClickListener;

    public static final DiffUtil.ItemCallback<FileFolderElement> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<FileFolderElement>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull FileFolderElement oldFileFolderElement,
                        @NonNull FileFolderElement newFileFolderElement) {
                    // Check if both correspond to the same item by identifier
                    return Objects.equals(oldFileFolderElement.getIdentificador(), newFileFolderElement.getIdentificador());
                }
                // Size and downloaded size are not compared, so a list submitted with changes only
                // in those fields does not rebind the row through this callback.
                @Override
                public boolean areContentsTheSame(
                        @NonNull FileFolderElement oldFileFolderElement,
                        @NonNull FileFolderElement newFileFolderElement) {
                    // Compare storage, state, mobilized flag and title
                    return oldFileFolderElement.isLocalStorage() == newFileFolderElement.isLocalStorage() &&
                            oldFileFolderElement.getState() == newFileFolderElement.getState() &&
                            Objects.equals(oldFileFolderElement.getMovilizado(), newFileFolderElement.getMovilizado()) &&
                            Objects.equals(oldFileFolderElement.getTitulo(), newFileFolderElement.getTitulo());
                }
            };

    public FileFolderAdapter(Context act, OnFileFolderAdapterClickListener onFileFolderAdapterClickListener, OnItemSelectionAdapterClickListener  onItemSelectionAdapterClickListener) {

        // ListAdapter uses DIFF_CALLBACK to compute list changes off the main thread whenever
        // submitList is called.
        super(DIFF_CALLBACK);
        this.act = act;
        this.onFileFolderAdapterClickListener = onFileFolderAdapterClickListener;
        this.onItemSelectionAdapterClickListener = onItemSelectionAdapterClickListener;
    }

    @NonNull
    @Override
    public HolderFileFolderDocument onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentViewType = viewType;

        // GRID_TYPE inflates cell_documents_grid and LINEAR_TYPE inflates cell_documents; both go
        // to the same holder class.
        switch(currentViewType){
            case GRID_TYPE:
                itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_documents_grid, parent, false);
                break;
            case LINEAR_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_documents, parent, false);
                break;
        }
        return new HolderFileFolderDocument(itemView, onFileFolderAdapterClickListener, onItemSelectionAdapterClickListener );
    }

    @Override
    public void onBindViewHolder(@NonNull HolderFileFolderDocument holder, int position) {
        FileFolderElement element = getItem(position);

        // Runs before anything is bound so the row reflects the corrected storage state; it
        // changes the element in place, so the object held in the adapter's list changes too.
        checkFileFolderElement(element);

        animatingHolders.put(element.getIdentificador(), holder);
        holder.setItem(element);

        // The checkbox mirrors local storage rather than a separate selection flag.
        holder.cbItemDocumentCheckbox.setChecked(element.isLocalStorage());

        // A null size hides the subtitle, so a recycled row does not show the previous element's
        // size.
        if(element.getTamanyo() != null){

            holder.tvCellSubtitle.setVisibility(View.VISIBLE);
            holder.tvCellSubtitle.setText(FileUtils.readableFileSize(element.getTamanyo().intValue()));

        }else{

            holder.tvCellSubtitle.setVisibility(View.GONE);
        }

        if(selectionMode){

            // Only documents can be selected
            if(element.getTipo().intValue() == C.ELEMENT_TYPE_FILE){

                holder.cbItemDocumentCheckbox.setVisibility(View.VISIBLE);
            }else{

                holder.cbItemDocumentCheckbox.setVisibility(View.INVISIBLE);
            }

            // INVISIBLE keeps the share icon's space in the layout, while GONE on the cloud and
            // download icons removes theirs.
            holder.ivItemDocumentShare.setVisibility(View.INVISIBLE);
            holder.ivItemDocumentCloud.setVisibility(View.GONE);
            holder.ivItemDocumentDownload.setVisibility(View.GONE);
        }else{

            holder.cbItemDocumentCheckbox.setVisibility(View.INVISIBLE);
            holder.ivItemDocumentShare.setVisibility(View.VISIBLE);
            holder.ivItemDocumentCloud.setVisibility(View.GONE);
            holder.ivItemDocumentDownload.setVisibility(View.GONE);
        }


        // Runs last and can override the visibilities set above; for example, it hides share for a
        // file that is not stored locally.
        initUI(holder,element);
    }

    private void checkFileFolderElement(FileFolderElement element) {
        // Only elements that are local and in the DOWNLOADED state are checked; a null or empty
        // path, or a path with no file behind it, turns the element back into a remote one in
        // state UPDATED.
        if(element.isLocalStorage() && element.getState() == State.DOWNLOADED.ordinal()){
            if(element.getFilePath() != null && !"".equals(element.getFilePath())){
                File file = new File(element.getFilePath());
                if(!file.exists()){
                    // The file does not exist, eliminate from local storage
                    removeFileFolderFromLocalStorage(element);
                }
            }else{
                // The field file path is null, eliminate from local storage
                removeFileFolderFromLocalStorage(element);
            }
        }
    }

    private void removeFileFolderFromLocalStorage(FileFolderElement element){
        element.setLocalStorage(false);
        element.setState(State.UPDATED.ordinal());
        // A new repository is made for each removal; saving keeps the stored record in line with
        // the in-memory change just made.
        FileFolderElementsRepository repository = new FileFolderElementsRepository(act);
        repository.insertOrUpdate(element);
    }

    /**
     * The name shows titulo when it is not empty, and falls back to nombreArchivo when titulo is
     * empty or null.
     */
    private void initUI(@NonNull HolderFileFolderDocument holder, FileFolderElement element) {
        if(element.getTitulo() != null){
            holder.tvCellName.setText(element.getTitulo() != null && !element.getTitulo().isEmpty() ? element.getTitulo() : element.getNombreArchivo());
        }else{
            holder.tvCellName.setText(element.getNombreArchivo());
        }
        // A recycled row may still carry a virtual folder's grey tint.
        holder.ivCellImage.setColorFilter(null);
        // Files get document handling, folders get folder handling, and any other tipo value shows
        // the supervisor icon.
        if(element.getTipo().intValue() == C.ELEMENT_TYPE_FILE){

            setupDocumentUI(holder,element);
        }else if(element.getTipo().intValue() == C.ELEMENT_TYPE_FOLDER){

            setupFolderUI(holder, element);
        }else{

            holder.ivCellImage.setImageResource(R.drawable.ic_supervisor);
        }
    }

    private void setupFolderUI(@NonNull HolderFileFolderDocument holder, FileFolderElement element) {
        holder.llIconGrey.setVisibility(View.GONE);
        // Non-mobilized folders get the virtual-folder icon; the grey tint depends on isVirtual,
        // so these two flags are set independently.
        holder.ivCellImage.setImageResource(!element.getMovilizado() ? R.drawable.ic_folder_virtual : R.drawable.ic_folder);
        if(element.isVirtual()){

            holder.ivCellImage.setColorFilter(act.getResources().getColor(R.color.colorTextGrey));
        }
        holder.ivItemDocumentShare.setVisibility(View.GONE);
        holder.ivItemDocumentDownload.setVisibility(View.GONE);
        holder.ivItemDocumentCloud.setVisibility(View.GONE);


    }

    private void setupDocumentUI(@NonNull HolderFileFolderDocument holder, FileFolderElement element) {
        Log.e("CCT", "-----> " + element.getTitulo());
        Log.e("CCT", "---> " + element.isLocalStorage());
        // A file not stored locally shows the grey overlay at full height with no animation, which
        // reads as nothing downloaded.
        if(!element.isLocalStorage()){

            holder.cancelAnimation();

            holder.llIconGrey.setVisibility(View.VISIBLE);
            holder.ivCellImageGrey.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llIconGrey.getLayoutParams();

            params.height = getFolderViewHeight();

            holder.llIconGrey.setLayoutParams(params);
            holder.ivItemDocumentDownload.setVisibility(View.GONE);
            holder.ivItemDocumentShare.setVisibility(View.GONE);
        }else{

            holder.llIconGrey.setVisibility(View.GONE);
            holder.ivCellImageGrey.setVisibility(View.GONE);
            holder.ivCellImage.setImageResource(R.drawable.ic_document_black_24dp);
            holder.ivCellImage.setColorFilter(null);
            holder.ivItemDocumentCloud.setVisibility(View.GONE);


            // For a downloaded file, share is shown only outside selection mode; the download icon
            // image is set but stays hidden in both branches.
            if(element.getState() == State.DOWNLOADED.ordinal()){
                holder.cancelAnimation();

                holder.ivItemDocumentDownload.setImageResource(R.drawable.ic_downloaded);


                if(!selectionMode){

                    holder.ivItemDocumentDownload.setVisibility(View.GONE);
                    holder.ivItemDocumentShare.setVisibility(View.VISIBLE);
                }else {
                    holder.ivItemDocumentDownload.setVisibility(View.GONE);
                    holder.ivItemDocumentShare.setVisibility(View.GONE);
                }


            }else {

                // Any state other than DOWNLOADED counts as a download in progress, and
                // animateDownload sizes the overlay from the progress so far.
                holder.startAnimation();

                animateDownload(element, holder);
                holder.llIconGrey.setVisibility(View.VISIBLE);
                holder.ivCellImageGrey.setVisibility(View.VISIBLE);
                holder.ivItemDocumentDownload.setVisibility(View.GONE);
                holder.ivItemDocumentShare.setVisibility(View.GONE);
            }
        }

        Log.e("CCT", "---> " + (holder.llIconGrey.getVisibility() == View.VISIBLE));
    }

    /**
     * Public so callers can apply progress to a holder found in animatingHolders; with a null size
     * it only starts the animation and leaves the overlay height unchanged.
     */
    public void animateDownload(FileFolderElement element, HolderFileFolderDocument holder){
        holder.startAnimation();

         if (element.getTamanyo() == null){
            return;
         }

        // Shrink the grey overlay according to the downloaded fraction
        int downloadedSize = element.getDownloadedSize() != null ? element.getDownloadedSize() : 0;
        // Multiplying by 1.0 forces floating-point division; integer division would give 0 until
        // the download completes.
        double downloadedFraction = downloadedSize*1.0/element.getTamanyo();

        int documentImageHeight = getFolderViewHeight();
        // Example: grid at density 2 gives 144 px; with 250 of 1000 bytes downloaded the fraction
        // is 0.25 and the overlay height is 144 - 36 = 108 px, truncated by the cast.
        int iconGreyHeight = (int) (documentImageHeight - (documentImageHeight * downloadedFraction));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llIconGrey.getLayoutParams();
        params.height = iconGreyHeight;
        // The width is set to the full icon height, so only the height shrinks as the download
        // progresses.
        params.width = documentImageHeight;
        holder.llIconGrey.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(
            @NonNull HolderFileFolderDocument holder,
            int position,
            @NonNull List<Object> payloads) {
        // Payloads are ignored and the full bind runs, so a partial update still redraws the whole
        // row.
        onBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Stable ID taken from the element identifier
        return getItem(position).getIdentificador();
    }

    @Override
    public int getItemViewType(final int position) {
        return currentViewType;
    }

    public void setCurrentViewType(int viewType) {
        currentViewType = viewType;

        // Holders are not reused across view types, so after this change RecyclerView creates new
        // holders with the other layout.
        notifyDataSetChanged();
    }

    public void selectionMode(boolean selection) {
        selectionMode = selection;

        // Every row is rebound so that checkbox and icon visibility follow the new mode.
        notifyDataSetChanged();

    }

    public boolean isSelectionMode(){
        return selectionMode;
    }

    private int getFolderViewHeight(){
        if(currentViewType == GRID_TYPE){
            // 72 dp in grid and 30 dp in linear, converted to pixels with the display density; for
            // example, density 3 gives 216 px and 90 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, act.getResources().getDisplayMetrics());
        }else{
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, act.getResources().getDisplayMetrics());
        }
    }


}
