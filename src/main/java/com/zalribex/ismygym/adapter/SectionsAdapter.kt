/*
 * Feeds the main menu's mixed list of sections and banners into a RecyclerView. getItemViewType
 * maps each item to one of three view types. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder passes the item's SectionDto or banner to that holder. Normal
 * sections use a grid or list layout, picked once from sectionMenuType for the whole adapter.
 */
package com.zalribex.ismygym.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalribex.ismygym.R
import com.zalribex.ismygym.activities.MainActivity
import com.zalribex.ismygym.activities.MainActivity.MainMenuItem.BannerItem
import com.zalribex.ismygym.activities.MainActivity.MainMenuItem.NormalItem
import com.zalribex.ismygym.dto.SectionDto
import com.zalribex.ismygym.enums.SectionMenuType
import com.zalribex.ismygym.enums.SectionType
import com.zalribex.ismygym.partials.BannerView
import com.zalribex.ismygym.partials.ChallengeSectionView
import com.zalribex.ismygym.partials.NormalSectionView

class SectionsAdapter(
    private var sections: List<MainActivity.MainMenuItem>,
    private val sectionMenuType: SectionMenuType,
    private val sectionListener: SectionClickListener,
    private val bannerListener: BannerView.BannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * These values only tie getItemViewType to onCreateViewHolder. They just need to be distinct
   * from each other.
   */
  private val ITEM_TYPE_NORMAL = 1
  private val ITEM_TYPE_CHALLENGE = 2
  private val ITEM_TYPE_BANNER = 3

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val holder: RecyclerView.ViewHolder

    if (viewType == ITEM_TYPE_CHALLENGE) {
      val view = LayoutInflater.from(context).inflate(R.layout.view_menu_section_challenge, parent, false)
      holder = ChallengeSectionView(view, context, sectionListener)
    } else if (viewType == ITEM_TYPE_BANNER) {
      val view = LayoutInflater.from(context).inflate(R.layout.view_banner, parent, false)
      holder = BannerView(view, context, bannerListener)
    } else {
      val layout = when (sectionMenuType) {
        SectionMenuType.GRID -> R.layout.view_grid_section
        SectionMenuType.LIST -> R.layout.view_list_section
      }
      val view = LayoutInflater.from(context).inflate(layout, parent, false)
      holder = NormalSectionView(view, parent.context, sectionListener)
    }
    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = sections[position]
    // The casts are safe casts. A holder that isn't the expected type is left unbound, with no
    // error.
    if (item is NormalItem) {
      (holder as? SectionView)?.onBind(item.section)
    }
    if (item is BannerItem) {
      (holder as? BannerView)?.bind(item.banner)
    }
  }

  override fun getItemCount(): Int { return sections.size }

  override fun getItemViewType(position: Int): Int {
    val item = sections[position]
    // The when has no else branch, so MainMenuItem must have only these two kinds. A NormalItem
    // whose sectionType is CHALLENGE gets its own view type.
    return when (item) {
      is NormalItem -> if (item.section.sectionType == SectionType.CHALLENGE) ITEM_TYPE_CHALLENGE else ITEM_TYPE_NORMAL
      is BannerItem -> ITEM_TYPE_BANNER
    }
  }

  /**
   * Base holder for section rows. It registers itself as the click listener for the whole row, so
   * subclasses only implement onClick and bind.
   */
  abstract class SectionView(itemView: View,
      protected val context: Context,
      protected val clickListener: SectionClickListener) : RecyclerView.ViewHolder(itemView),
      View.OnClickListener {
    /**
     * Set by onBind before bind runs. Reading it before the first onBind throws.
     */
    protected lateinit var section: SectionDto

    init {
      itemView.setOnClickListener(this)
    }

    fun onBind(section: SectionDto) {
      this.section = section
      bind()
    }

    abstract fun bind()
  }

  /**
   * A fun interface, so callers can pass a lambda.
   */
  fun interface SectionClickListener {
    fun onSectionClick(section: SectionDto)
  }
}
