/*
 * Shows one whiteboard attachment as a card with a title row, preview image, loading panel and
 * error image, picking which are visible from the file's preview access, download state and
 * transfer state. bindWhiteboardFile stores the file, and the click and long-click handlers set in
 * initViews forward it to the listener given to setWhiteBoardItemViewClick. Before a file and a
 * listener are both set, clicks do nothing.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ImageLoader;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.videomeetings.R;

public class WhiteboardLinkView extends RelativeLayout {

    private static final String TAG = "WhiteboardLinkView";

    /**
     * Last bound file; read by setTitlePanel and both click handlers.
     */
    @Nullable
    private MMZoomFile zoomFile;

    @Nullable
    private LinearLayout loadingPanel;

    @Nullable
    private ImageView previewImageView;

    @Nullable
    private ImageView errorImageView;

    @Nullable
    private View titlePanel;

    @Nullable
    private View titleIcon;

    @Nullable
    private TextView titleView;

    @Nullable
    private WhiteboardItemClickListener itemClickListener;

    @Nullable
    private MessageMultiImageLayout.MessageMultiImageListener multiImageListener;

    public WhiteboardLinkView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public WhiteboardLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WhiteboardLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Without preview access the row shows a no-permission text with the icon hidden, whatever the
     * title is; with access, a null or empty title hides the whole row.
     */
    private void setTitlePanel(@Nullable String title) {
        if (titleIcon != null) {
            titleIcon.setVisibility(View.VISIBLE);
        }
        if (zoomFile != null && !zoomFile.hasWhiteboardPreviewAccess() && titlePanel != null && titleView != null) {
            titlePanel.setVisibility(View.VISIBLE);
            titleIcon.setVisibility(View.GONE);
            titleView.setText(getContext().getString(R.string.zm_mm_no_title_no_permission_viw_wb_311968));
            return;
        }

        if (titleView == null || titlePanel == null) {
            return;
        }

        if (!StringUtils.isEmptyOrNull(title)) {
            titlePanel.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titlePanel.setVisibility(View.GONE);
        }
    }

    public void setWhiteBoardItemViewClick(@NonNull WhiteboardItemClickListener fileItemClickListener) {
        this.itemClickListener = fileItemClickListener;
    }

    private void initViews() {
        inflate(getContext(), R.layout.whiteboard_link_view, this);

        titleView = findViewById(R.id.txt_whiteboard_title);
        titlePanel = findViewById(R.id.titlePanel);
        titleIcon = findViewById(R.id.imgTitleIcon);

        loadingPanel = findViewById(R.id.panelLoadingView);

        previewImageView = findViewById(R.id.img_whiteboard);
        errorImageView = findViewById(R.id.img_whiteboard_error);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && zoomFile != null) {
                    itemClickListener.onItemClick(zoomFile);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null && zoomFile != null) {
                    itemClickListener.onItemLongClick(zoomFile);
                }
                // The long click is consumed even when no listener is set.
                return true;
            }
        });
    }

    /**
     * Decision order: no preview access gives the error state; downloaded, or transfer state 13 or
     * 16, shows a local image; any other case lets the transfer state choose between loading and
     * error.
     */
    public void bindWhiteboardFile(@NonNull MMZoomFile file) {
        zoomFile = file;
        String title = file.getWhiteboardTitle();

        if (!file.hasWhiteboardPreviewAccess()) {
            showErrorState(title);
        } else if (file.isFileDownloaded() || file.getFileTransferState() == 13 || file.getFileTransferState() == 16) {
            // The preview picture is preferred over the full local file, and a path counts only if
            // that file exists on disk, so a downloaded file whose copies are both gone falls into
            // the error state.
            String previewPath = "";
            if (!StringUtils.isEmptyOrNull(file.getPicturePreviewPath()) && new File(file.getPicturePreviewPath()).exists()) {
                previewPath = file.getPicturePreviewPath();
            } else if (!StringUtils.isEmptyOrNull(file.getLocalPath()) && new File(file.getLocalPath()).exists()) {
                previewPath = file.getLocalPath();
            }

            if (StringUtils.isEmptyOrNull(previewPath)) {
                showErrorState(title);
            } else {
                setTitlePanel(title);
                if (previewImageView != null) {
                    previewImageView.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(previewImageView, previewPath);
                if (loadingPanel != null) {
                    loadingPanel.setVisibility(View.GONE);
                }
                if (errorImageView != null) {
                    errorImageView.setVisibility(View.GONE);
                }
            }
        } else {
            // States 0, 4, 10 and 14 show the title and the loading panel; 1 and 3 show loading
            // with the title row INVISIBLE, which keeps its space; any other state shows the error
            // image.
            switch (file.getFileTransferState()) {
                case 0:
                case 4:
                case 10:
                case 14:
                    setTitlePanel(title);
                    if (previewImageView != null) {
                        previewImageView.setVisibility(View.GONE);
                    }
                    if (loadingPanel != null) {
                        loadingPanel.setVisibility(View.VISIBLE);
                    }
                    if (errorImageView != null) {
                        errorImageView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                case 3:
                    if (titlePanel != null) {
                        titlePanel.setVisibility(INVISIBLE);
                    }
                    if (previewImageView != null) {
                        previewImageView.setVisibility(View.GONE);
                    }
                    if (loadingPanel != null) {
                        loadingPanel.setVisibility(View.VISIBLE);
                    }
                    if (errorImageView != null) {
                        errorImageView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    showErrorState(title);
                    break;
            }
        }
    }

    /**
     * Shared by both error paths; the title row still follows setTitlePanel's rules.
     */
    private void showErrorState(@Nullable String title) {
        setTitlePanel(title);
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.GONE);
        }
        if (previewImageView != null) {
            previewImageView.setVisibility(View.GONE);
        }
        if (errorImageView != null) {
            errorImageView.setVisibility(View.VISIBLE);
        }
    }
}
