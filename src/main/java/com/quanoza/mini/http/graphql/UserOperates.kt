/*
 * Produces GraphQL text for user operations. The two WeChat methods return bare query strings with
 * declared variables for the caller to wrap. The other methods place their arguments inside string
 * literals and return a RequestQueryRoot, running phone, code and invite code through escape
 * first.
 */
package com.quanoza.mini.http.graphql

import com.quanoza.mini.http.module.root.RequestQueryRoot

object UserOperates {

    /**
     * 微信注册
     */
    fun wechatRegister(): String {
        // No values are placed in the text. $data, $phone and $code must all be supplied as
        // variables, and the ! marks each one as required.
        return "query(\$data: WechatLoginInput!, \$phone: String!, \$code: String!){\n" +
                "  wechatRegister(data:\$data, phone:\$phone, code:\$code)\n" +
                "}"
    }

    /**
     * 微信登录
     */
    fun queryWechatLogin(): String {
        return "query(\$data: WechatLoginInput!){\n" +
                "  wechatLogin(data:\$data)\n" +
                "}"
    }

    /**
     * 获取用户信息
     */
    fun queryUserInfo(): RequestQueryRoot {
        // Selects the profile fields as a query with no arguments; the indentation inside the
        // string does not matter to GraphQL.
        val query = "{\n" +
                "  userInfo{\n" +
                "  id\n" +
                "  uuid\n" +
                "  phone\n" +
                "  avatar\n" +
                "  nickname\n" +
                "  inviteCode\n" +
                "  saturnUser\n" +
                "  isShopOwner\n" +
                "  hasUpperUser\n" +
                "  hasSkipFanUser\n" +
                "  }\n" +
                "}"
        return RequestQueryRoot(query)
    }


    /**
     * 获取验证码
     *
     * @param phone
     */
    fun getVerificationCode(phone: String?): RequestQueryRoot {
        // A null phone makes escape return null, and string concatenation then writes the literal
        // "null".
        val query = "{\n   getVerificationCode(phone:" + "\"" + escape(phone) + "\"" + ")\n}"
        return RequestQueryRoot(query)
    }


    /**
     * 登陆/注册
     *
     * @param phone
     * @param code
     */

    fun login(phone: String?, code: String): RequestQueryRoot {
        // Both arguments are escaped separately and each is wrapped in its own quotes.
        val query = "{\n   login(phone:" + "\"" + escape(phone) + "\", code:" + "\"" + escape(code) + "\"" + ")\n}"
        return RequestQueryRoot(query)
    }


    /**
     * 退出
     */
    fun logout(): RequestQueryRoot {
        // Takes no arguments, so nothing needs escaping.
        val query = "{\n   logout" + "\n}"
        return RequestQueryRoot(query)
    }

    /**
     * 设置邀请码
     * @param code
     */
    fun setInviteCode(code: String): RequestQueryRoot {
        // Sent as a mutation, not a query; the invite code is escaped before it goes between the
        // quotes.
        val mutationValue = "mutation{\n  fanUser(inviteCode:\"" + escape(code) + "\")\n}"
        return RequestQueryRoot(mutationValue)
    }

    /**
     * 跳过绑定
     */
    fun skipFanUser(): RequestQueryRoot {
        val mutationValue = "mutation{\n  skipFanUser\n}"
        return RequestQueryRoot(mutationValue)
    }

    /**
     * 转义 GraphQL 字符串字面量中的反斜杠和引号
     */
    private fun escape(value: String?): String? {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, a"b\c becomes a\"b\\c.
        return value?.replace("\\", "\\\\")?.replace("\"", "\\\"")
    }
}
