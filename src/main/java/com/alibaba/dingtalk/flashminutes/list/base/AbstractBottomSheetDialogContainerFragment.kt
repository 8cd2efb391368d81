package com.alibaba.dingtalk.flashminutes.list.base

/**
 * A content bottom sheet of the minutes lists that the person may drag.
 */
abstract class AbstractBottomSheetDialogContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment()
