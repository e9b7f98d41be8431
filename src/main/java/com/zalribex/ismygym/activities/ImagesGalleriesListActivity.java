/*
 * Loads the image galleries from the server and shows them in a four-column grid where each
 * gallery's title spans a full row above its images. When the "galeria/list" request finishes, the
 * galleries are flattened into the shared images list: a header wrapper for each gallery that has
 * images, followed by one image wrapper per image. If nothing is added, a single empty wrapper is
 * shown instead. The span lookup and the adapter both read that list and tell rows apart by
 * wrapper class. Tapping an image opens a dialog with its large version and title.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.AvatarDialog;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.ImageDto;
import com.zalribex.ismygym.dto.ImagesGalleryDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImagesGalleriesListActivity extends MenuNotificationsParentActivity {

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("galeria");
    }

    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Number of grid columns; header and empty rows take all of them, while each image takes one.
     */
    private int SPAN_COUNT = 4;
    /**
     * Rows shared by the span lookup, the adapter and the request callback; it is rebuilt only in
     * the callback, followed by notifyDataSetChanged.
     */
    private List<GalleryWrapper> images = new ArrayList<>();

    /**
     * Lets headers, images and the empty placeholder live in one list; the subclass alone decides
     * the row's view type and span.
     */
    private abstract static class GalleryWrapper<T> {
        final T value;

        protected GalleryWrapper(T value) {
            this.value = value;
        }
    }

    /**
     * Marks the "no results" row; getGalleries creates it with a null value and nothing reads it.
     */
    private static class EmptyWrapper extends GalleryWrapper<Object> {

        private EmptyWrapper(Object value) {
            super(value);
        }
    }

    private static class HeaderWrapper extends GalleryWrapper<ImagesGalleryDto> {

        HeaderWrapper(ImagesGalleryDto value) {
            super(value);
        }
    }

    private static class ImageWrapper extends GalleryWrapper<ImageDto> {

        private ImageWrapper(ImageDto value) {
            super(value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_galleries_list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new Adapter();

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Example: a gallery with 5 images gives a header spanning 4 columns, a row of 4 images,
        // then a row with the fifth image alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                GalleryWrapper wrapper = images.get(position);
                return (wrapper instanceof HeaderWrapper || wrapper instanceof EmptyWrapper) ? SPAN_COUNT : 1;
            }
        });

        // Dividers are added in both orientations so the grid cells are separated horizontally and
        // vertically.
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        verticalDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.sections_divider));
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        horizontalDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.sections_divider));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(verticalDecoration);
        recyclerView.addItemDecoration(horizontalDecoration);
        recyclerView.setAdapter(adapter);

        getGalleries();
    }

    private void getGalleries()
    {
        showLoading();

        // The listener receives results as List<Object>, so the raw double cast below is needed to
        // iterate them as gallery DTOs.
        new EmptyDto().get("galeria/list", ImagesGalleryDto.class, new ZSRemoteDto.RemoteDtoResponseListener()
        {
            @Override
            public void remoteDtoServerFinish(List<Object> results, int statusCode, String title, String message, JSONObject errors)
            {
                hideLoading();

                // Cleared before rebuilding so a repeated request does not duplicate rows.
                images.clear();
                for (ImagesGalleryDto dto : (List<ImagesGalleryDto>)(List)results)
                {
                    // Galleries without images are skipped entirely, so no orphan header is shown.
                    if (dto.getImages().size() == 0)
                        continue;

                    images.add(new HeaderWrapper(dto));
                    for (ImageDto imageDto : dto.getImages())
                    {
                        images.add(new ImageWrapper(imageDto));
                    }
                }

                // The placeholder keeps the list non-empty, so the empty-list message appears
                // across the full width.
                if (images.isEmpty())
                    images.add(new EmptyWrapper(null));

                adapter.notifyDataSetChanged();
            }

            @Override
            public void remoteDtoServerError(String title, int statusCode, String message)
            {
                hideLoading();
                // On error only a message is shown; the rows from any earlier load stay as they
                // were.
                showDialogMessage(message);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final int TYPE_HEADER = 1;
        private final int TYPE_IMAGE = 2;
        private final int TYPE_EMPTY = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == TYPE_HEADER)
                return new GalleryHeaderVH(LayoutInflater.from(ImagesGalleriesListActivity.this).inflate(R.layout._row_gallery_header,
                        parent,
                        false));

            if (viewType == TYPE_EMPTY)
                return new NoElementsVH(LayoutInflater.from(ImagesGalleriesListActivity.this).inflate(R.layout._row_no_results,
                        parent,
                        false));

            // Any other type, which in practice is TYPE_IMAGE, falls through to an image cell.
            return new ImageVH(LayoutInflater.from(ImagesGalleriesListActivity.this).inflate(R.layout._row_image,
                    parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // NoElementsVH needs no binding because its text is set when it is created.
            if (holder instanceof GalleryHeaderVH)
            {
                final ImagesGalleryDto gallery = (ImagesGalleryDto)images.get(position).value;

                GalleryHeaderVH galleryHeaderVH = (GalleryHeaderVH)holder;
                galleryHeaderVH.setGallery(gallery);
            }
            else if (holder instanceof ImageVH)
            {
                final ImageDto image = (ImageDto)images.get(position).value;

                ImageVH holderImage = (ImageVH)holder;
                holderImage.set(image);
            }
        }

        @Override
        public int getItemCount()
        {
            return images.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Maps the wrapper class to the constants that onCreateViewHolder switches on.
            final GalleryWrapper object = images.get(position);
            if (object instanceof HeaderWrapper)
                return TYPE_HEADER;
            else if (object instanceof EmptyWrapper)
                return TYPE_EMPTY;
            else
                return TYPE_IMAGE;
        }
    }

    private class GalleryHeaderVH extends RecyclerView.ViewHolder {
        private AQuery aq;

        public GalleryHeaderVH(View itemView)
        {
            super(itemView);

            aq = new AQuery(itemView);
        }

        private void setGallery(final ImagesGalleryDto gallery)
        {
            aq.id(R.id.label_gallery_name).text(gallery.getTitle());
        }
    }

    private class ImageVH extends RecyclerView.ViewHolder {

        private ImageDto image;
        private ImageView imageView;

        public ImageVH(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageview);

            // The listener reads the image field when clicked, so a recycled holder opens
            // whichever image was bound to it most recently.
            itemView.setOnClickListener(v -> onImageClicked(image));
        }

        private void set(ImageDto image)
        {
            this.image = image;

            // The grid cell loads the small image; the dialog opened on click loads the large one.
            Glide.with(imageView).load(image.getSmallImage()).into(imageView);
        }
    }

    /**
     * Muestra la imagen ampliada en un diálogo
     *
     **/
    private void onImageClicked(ImageDto image)
    {
        // The dialog is shown first and then filled with the image's large URL and its title as
        // the name.
        AvatarDialog avatarDialog = new AvatarDialog(this);
        avatarDialog.show();
        avatarDialog.setAvatarUrl(image.getLargeImage());
        avatarDialog.setUserName(image.getTitle());
    }

    private class NoElementsVH extends RecyclerView.ViewHolder
    {
        public NoElementsVH(View itemView) {
            super(itemView);

            // The message is fixed, so it is set once here rather than in onBindViewHolder.
            TextView label = (TextView)itemView.findViewById(R.id.textNoResults);
            label.setText(AppUtils.getString("lista_vacia_mensaje"));
        }
    }
}
