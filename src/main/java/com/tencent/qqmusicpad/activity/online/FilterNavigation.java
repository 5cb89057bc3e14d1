/*
 * Builds the second-level filter bar and wires its five buttons, with language shown as pressed at
 * the start. Its two load methods store three request values on the activity before they start a
 * loader call. The order matters because the loader's threads and loadSongs read those fields from
 * the activity later, off the UI thread. The bar's view goes into the activity's filter container.
 */
package com.tencent.qqmusicpad.activity.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tencent.qqmusicpadhd.R;

public final class FilterNavigation {

	Button languageButton;
	Button emotionButton;
	Button styleButton;
	Button yearButton;
	Button singerButton;
	OnlineActivity activity;
	/**
	 * 二级菜单布局文件 
	 * */
	private View rootView;  

	public FilterNavigation(OnlineActivity activity) {
		this.activity=activity;
        LayoutInflater mLayoutInflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		// The view is inflated with no parent, so the XML root's layout attributes are not applied
		// until OnlineActivity adds the view to its radio navigation container.
		rootView = mLayoutInflater.inflate(
				R.layout.model_radio_navigation_online, null);

		languageButton = (Button) rootView.findViewById(R.id.text_launge);
		// Each button gets its own RadioTabClickListener, which holds this bar.
		languageButton.setOnClickListener(new RadioTabClickListener(this));
		
		emotionButton = (Button) rootView.findViewById(R.id.text_emotion);
		emotionButton.setOnClickListener(new RadioTabClickListener(this));
		
		styleButton = (Button) rootView.findViewById(R.id.text_stales);
		styleButton.setOnClickListener(new RadioTabClickListener(this));
		
		yearButton = (Button) rootView.findViewById(R.id.text_years);
		yearButton.setOnClickListener(new RadioTabClickListener(this));
		
		singerButton = (Button) rootView.findViewById(R.id.text_singer);
		singerButton.setOnClickListener(new RadioTabClickListener(this));
		// All five buttons are reset first. Then only language is marked pressed, which matches
		// the default filterLabel "语种" and the radio list that onCreate loads first.
		this.resetBackgrounds();

		languageButton
				.setBackgroundResource(R.drawable.icon_online_btn_radio_launge_press);

	}

	/**
	 * 
	 * @return 二级层view
	 */
	public final View getView() {
		return rootView;
	}
    /**
     * 设置过滤器条件并加载数据项
     * @param language 分类id
     * @param filterStyle 子分类id
     * @param filterEmotion 分类类型
     * @param singerId 起始位置
     * */
	public final void setFilterAndLoad(String language,String filterStyle,String filterEmotion,String singerId) {
	    
        // These fields must be set before loadBySinger starts its thread, because SingerPageThread
        // reads categoryId and categoryType from the activity when it runs. loadBySinger also
        // resets the paging state that ScrollListener uses.
        activity.categoryId = language;
        activity.subCategoryId = filterStyle;
        activity.categoryType = filterEmotion;
        activity.loader.loadBySinger(singerId);
    }
	/**
     * 设置过滤器条件并加载数据项
     * @param language 分类id
     * @param filterStyle 子分类id
     * @param filterEmotion 分类类型
     * @param query 查询参数
     * @param lang 查询参数
     * */
    public final void setFilterAndLoadPaged(String language,String filterStyle,String filterEmotion,String query,String lang) {
        
        // SearchThread parses only by query and lang. The three fields set here matter later, when
        // a grid pick makes loadSongs read subCategoryId and categoryType.
        activity.categoryId = language;
        activity.subCategoryId = filterStyle;
        activity.categoryType = filterEmotion;
        activity.loader.loadByQuery(query,lang);
    }
	/**
	 * 重置按钮背景
	 */
	public final void resetBackgrounds() {

		// This restores only the unpressed images. Callers then set the pressed image of the
		// button they chose.
		languageButton.setBackgroundResource(R.drawable.icon_online_btn_radio_launge);
		emotionButton.setBackgroundResource(R.drawable.icon_online_btn_radio_emotion);
		styleButton.setBackgroundResource(R.drawable.icon_online_btn_radio_stales);
		yearButton.setBackgroundResource(R.drawable.icon_online_btn_radio_years);
		singerButton.setBackgroundResource(R.drawable.icon_online_btn_radio_singer);

	}
}
