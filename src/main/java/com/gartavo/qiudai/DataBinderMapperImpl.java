/*
 * Lets the data binding library create a binding object for an inflated view of one of this
 * module's tab item layouts. A layout resource id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected "layout/<name>_0"
 * string, and the matching binding class is constructed. getLayoutId works the other way, from tag
 * string to resource id, and convertBrIdToString turns a binding variable index into its name. All
 * lookup tables are static, are filled in static initializers and are only read afterwards, and
 * collectDependencies adds the base adapters mapper alongside this one.
 */
package com.gartavo.qiudai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartavo.qiudai.databinding.TabItemAccompanyCategoryBindingImpl;
import com.gartavo.qiudai.databinding.TabItemCampaignBindingImpl;
import com.gartavo.qiudai.databinding.TabItemChatroomBindingImpl;
import com.gartavo.qiudai.databinding.TabItemCouponBindingImpl;
import com.gartavo.qiudai.databinding.TabItemDressTitleBindingImpl;
import com.gartavo.qiudai.databinding.TabItemFollowBindingImpl;
import com.gartavo.qiudai.databinding.TabItemGangupRoomBindingImpl;
import com.gartavo.qiudai.databinding.TabItemHomeCategoryBindingImpl;
import com.gartavo.qiudai.databinding.TabItemHomePlayerBindingImpl;
import com.gartavo.qiudai.databinding.TabItemLuckBoxBindingImpl;
import com.gartavo.qiudai.databinding.TabItemLuckBoxWishBindingImpl;
import com.gartavo.qiudai.databinding.TabItemMedalBindingImpl;
import com.gartavo.qiudai.databinding.TabItemMessageBindingImpl;
import com.gartavo.qiudai.databinding.TabItemOfficalChatroomBindingImpl;
import com.gartavo.qiudai.databinding.TabItemPlayCategoryBindingImpl;
import com.gartavo.qiudai.databinding.TabItemPropsCateBindingImpl;
import com.gartavo.qiudai.databinding.TabItemRankListBindingImpl;
import com.gartavo.qiudai.databinding.TabItemSearchResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one kind of query from the data binding library, and a null or 0 result
 * means this mapper does not recognise the input. Adding a layout means updating
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup together, because
 * getDataBinder and getLayoutId are answered from separate tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 18 and none is 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder reads 0 as "not one of ours".
   */
  private static final int LAYOUT_TABITEMACCOMPANYCATEGORY = 1;

  private static final int LAYOUT_TABITEMCAMPAIGN = 2;

  private static final int LAYOUT_TABITEMCHATROOM = 3;

  private static final int LAYOUT_TABITEMCOUPON = 4;

  private static final int LAYOUT_TABITEMDRESSTITLE = 5;

  private static final int LAYOUT_TABITEMFOLLOW = 6;

  private static final int LAYOUT_TABITEMGANGUPROOM = 7;

  private static final int LAYOUT_TABITEMHOMECATEGORY = 8;

  private static final int LAYOUT_TABITEMHOMEPLAYER = 9;

  private static final int LAYOUT_TABITEMLUCKBOX = 10;

  private static final int LAYOUT_TABITEMLUCKBOXWISH = 11;

  private static final int LAYOUT_TABITEMMEDAL = 12;

  private static final int LAYOUT_TABITEMMESSAGE = 13;

  private static final int LAYOUT_TABITEMOFFICALCHATROOM = 14;

  private static final int LAYOUT_TABITEMPLAYCATEGORY = 15;

  private static final int LAYOUT_TABITEMPROPSCATE = 16;

  private static final int LAYOUT_TABITEMRANKLIST = 17;

  private static final int LAYOUT_TABITEMSEARCHRESULT = 18;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The initial capacity of
   * 18 equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // For example, R.layout.tab_item_coupon is stored with code 4, so a lookup on that id lands in
    // the LAYOUT_TABITEMCOUPON case of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_accompany_category, LAYOUT_TABITEMACCOMPANYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_campaign, LAYOUT_TABITEMCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_chatroom, LAYOUT_TABITEMCHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_coupon, LAYOUT_TABITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_dress_title, LAYOUT_TABITEMDRESSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_follow, LAYOUT_TABITEMFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_gangup_room, LAYOUT_TABITEMGANGUPROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_home_category, LAYOUT_TABITEMHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_home_player, LAYOUT_TABITEMHOMEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_luck_box, LAYOUT_TABITEMLUCKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_luck_box_wish, LAYOUT_TABITEMLUCKBOXWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_medal, LAYOUT_TABITEMMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_message, LAYOUT_TABITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_offical_chatroom, LAYOUT_TABITEMOFFICALCHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_play_category, LAYOUT_TABITEMPLAYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_props_cate, LAYOUT_TABITEMPROPSCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_rank_list, LAYOUT_TABITEMRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item_search_result, LAYOUT_TABITEMSEARCHRESULT);
  }

  /**
   * Resolves a single root view in two steps: the resource id picks a case, then the view tag must
   * equal that layout's tag string before the binding is built. The method returns null only when
   * the layout id is unknown here. A known id with a missing or wrong tag throws instead of
   * returning.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id absent from the table yields 0, so layouts from other modules skip the whole block
    // and reach the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and then shared by every case below.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch, so the per-layout checks never see null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TABITEMACCOMPANYCATEGORY: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the IllegalArgumentException, with no ClassCastException and no null check
          // needed here. For example, the tag "layout/tab_item_accompany_category_0" produces a
          // TabItemAccompanyCategoryBindingImpl bound to this view.
          if ("layout/tab_item_accompany_category_0".equals(tag)) {
            return new TabItemAccompanyCategoryBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from a different layout than
          // the one passed in shows which tag it actually carried.
          throw new IllegalArgumentException("The tag for tab_item_accompany_category is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMCAMPAIGN: {
          if ("layout/tab_item_campaign_0".equals(tag)) {
            return new TabItemCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMCHATROOM: {
          if ("layout/tab_item_chatroom_0".equals(tag)) {
            return new TabItemChatroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_chatroom is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMCOUPON: {
          if ("layout/tab_item_coupon_0".equals(tag)) {
            return new TabItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMDRESSTITLE: {
          if ("layout/tab_item_dress_title_0".equals(tag)) {
            return new TabItemDressTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_dress_title is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMFOLLOW: {
          if ("layout/tab_item_follow_0".equals(tag)) {
            return new TabItemFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_follow is invalid. Received: " + tag);
        }
        // Every case below follows the same pattern: an exact string match on the "_0" tag builds
        // the binding, and any other value throws.
        case  LAYOUT_TABITEMGANGUPROOM: {
          if ("layout/tab_item_gangup_room_0".equals(tag)) {
            return new TabItemGangupRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_gangup_room is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMHOMECATEGORY: {
          if ("layout/tab_item_home_category_0".equals(tag)) {
            return new TabItemHomeCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_home_category is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMHOMEPLAYER: {
          if ("layout/tab_item_home_player_0".equals(tag)) {
            return new TabItemHomePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_home_player is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMLUCKBOX: {
          if ("layout/tab_item_luck_box_0".equals(tag)) {
            return new TabItemLuckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_luck_box is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMLUCKBOXWISH: {
          if ("layout/tab_item_luck_box_wish_0".equals(tag)) {
            return new TabItemLuckBoxWishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_luck_box_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMMEDAL: {
          if ("layout/tab_item_medal_0".equals(tag)) {
            return new TabItemMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMMESSAGE: {
          if ("layout/tab_item_message_0".equals(tag)) {
            return new TabItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMOFFICALCHATROOM: {
          if ("layout/tab_item_offical_chatroom_0".equals(tag)) {
            return new TabItemOfficalChatroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_offical_chatroom is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMPLAYCATEGORY: {
          if ("layout/tab_item_play_category_0".equals(tag)) {
            return new TabItemPlayCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_play_category is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMPROPSCATE: {
          if ("layout/tab_item_props_cate_0".equals(tag)) {
            return new TabItemPropsCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_props_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_TABITEMRANKLIST: {
          if ("layout/tab_item_rank_list_0".equals(tag)) {
            return new TabItemRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_rank_list is invalid. Received: " + tag);
        }
        // The last code, 18, has its own case, so every value stored in INTERNAL_LAYOUT_ID_LOOKUP
        // is handled by the switch.
        case  LAYOUT_TABITEMSEARCHRESULT: {
          if ("layout/tab_item_search_result_0".equals(tag)) {
            return new TabItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_item_search_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array returns null before any
   * lookup, and only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined, so the tags on the remaining views have no effect on the
      // result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels exist, so once the tag check passes, every recognised layout id also ends
      // in return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Converts a tag string back to its resource id using InnerLayoutIdLookup. For example,
   * "layout/tab_item_medal_0" gives R.layout.tab_item_medal, while null or any unlisted tag gives
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map access, so a null tag returns 0 and is never used as a
    // HashMap key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before auto-unboxing, so a tag that is not in the map returns 0 instead
    // of throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable index in InnerBrLookup. Indices 0 to 4 return their names, and any
   * other index returns null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is created on every call, so callers get a fresh list and fresh
    // instance each time.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder class so that its table is built only when convertBrIdToString first
   * touches it, following Java's class initialization rules. Index 0 maps to "_all", and 1 to 4
   * map to the variable names in alphabetical order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "categoryName");
      sKeys.put(2, "showBga");
      sKeys.put(3, "tabName");
      sKeys.put(4, "title");
    }
  }

  /**
   * Also a lazily initialised holder. Its keys must match, character for character, the tag
   * strings that getDataBinder compares against. Its values must be the same R.layout ids used in
   * INTERNAL_LAYOUT_ID_LOOKUP, so that getLayoutId and getDataBinder agree on the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // For example, the tag "layout/tab_item_accompany_category_0" maps back to
      // R.layout.tab_item_accompany_category, which getDataBinder then turns into local code 1.
      sKeys.put("layout/tab_item_accompany_category_0", com.gartavo.qiudai.R.layout.tab_item_accompany_category);
      sKeys.put("layout/tab_item_campaign_0", com.gartavo.qiudai.R.layout.tab_item_campaign);
      sKeys.put("layout/tab_item_chatroom_0", com.gartavo.qiudai.R.layout.tab_item_chatroom);
      sKeys.put("layout/tab_item_coupon_0", com.gartavo.qiudai.R.layout.tab_item_coupon);
      sKeys.put("layout/tab_item_dress_title_0", com.gartavo.qiudai.R.layout.tab_item_dress_title);
      sKeys.put("layout/tab_item_follow_0", com.gartavo.qiudai.R.layout.tab_item_follow);
      sKeys.put("layout/tab_item_gangup_room_0", com.gartavo.qiudai.R.layout.tab_item_gangup_room);
      sKeys.put("layout/tab_item_home_category_0", com.gartavo.qiudai.R.layout.tab_item_home_category);
      sKeys.put("layout/tab_item_home_player_0", com.gartavo.qiudai.R.layout.tab_item_home_player);
      sKeys.put("layout/tab_item_luck_box_0", com.gartavo.qiudai.R.layout.tab_item_luck_box);
      sKeys.put("layout/tab_item_luck_box_wish_0", com.gartavo.qiudai.R.layout.tab_item_luck_box_wish);
      sKeys.put("layout/tab_item_medal_0", com.gartavo.qiudai.R.layout.tab_item_medal);
      sKeys.put("layout/tab_item_message_0", com.gartavo.qiudai.R.layout.tab_item_message);
      sKeys.put("layout/tab_item_offical_chatroom_0", com.gartavo.qiudai.R.layout.tab_item_offical_chatroom);
      sKeys.put("layout/tab_item_play_category_0", com.gartavo.qiudai.R.layout.tab_item_play_category);
      sKeys.put("layout/tab_item_props_cate_0", com.gartavo.qiudai.R.layout.tab_item_props_cate);
      sKeys.put("layout/tab_item_rank_list_0", com.gartavo.qiudai.R.layout.tab_item_rank_list);
      sKeys.put("layout/tab_item_search_result_0", com.gartavo.qiudai.R.layout.tab_item_search_result);
    }
  }
}
