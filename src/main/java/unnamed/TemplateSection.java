package unnamed;

import com.alibaba.android.search.utils.statistic.model.ISearchLogSection;

/**
 * A section of template results (recommend plus, guide, category).
 */
public class TemplateSection implements ISearchLogSection {
    private final SectionLogInfo sectionLogInfo = new SectionLogInfo();

    @Override
    public SectionLogInfo getSectionLogInfo() {
        return sectionLogInfo;
    }

    @Override
    public void updateSectionLogInfo() {
    }
}
