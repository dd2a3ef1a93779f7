/*
 * Carries an item's languages one level down, in resultData.language, as a list of entries.
 */
package com.selvitra.contentviewer.models;

import com.base.model.BaseResponseModel;

import java.util.List;

/** Reply of contentLangauge: the languages an item comes in. */
public class ContentLanguageResponseModel extends BaseResponseModel {
    private ContentLanguageListBean resultData;

    public ContentLanguageListBean getResultData() { return resultData; }

    public static class ContentLanguageListBean {
        private List<LanguageBean> language;

        public List<LanguageBean> getLanguage() { return language; }
    }

    /**
     * Each language holds only its display name, which is what the language dialog can list.
     */
    public static class LanguageBean {
        private String name;

        public String getName() { return name; }
    }
}
