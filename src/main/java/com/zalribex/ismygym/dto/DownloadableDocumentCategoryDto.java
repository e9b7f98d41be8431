package com.zalribex.ismygym.dto;

/**
 * A category of downloadable documents (documento/categorias): read as a video category is.
 */
public class DownloadableDocumentCategoryDto extends VideoCategoryDto {
}
