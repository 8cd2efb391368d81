/*
 * Maps an add-member choice to its handler: FreeAdd gives FreeAddMemberType, Invite2Pay gives
 * Invite2PayAddMemberType, and any other enum value gives null, so callers must check the result.
 */
package unnamed

import com.alibaba.android.dingtalkim.plugin.impl.paygroup.member.AddMemberTypeEnum
import com.alibaba.android.dingtalkim.plugin.impl.paygroup.member.IAddMemberType

object AddMemberTypeFactory {

    @JvmStatic
    fun create(typeEnum: AddMemberTypeEnum): IAddMemberType? {
        return when (typeEnum) {
            AddMemberTypeEnum.FreeAdd -> FreeAddMemberType()
            AddMemberTypeEnum.Invite2Pay -> Invite2PayAddMemberType()
            else -> null
        }
    }
}
