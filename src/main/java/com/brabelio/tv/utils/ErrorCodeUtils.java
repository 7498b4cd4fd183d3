package com.brabelio.tv.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 传参有误的封装类
 */
public class ErrorCodeUtils {

	/**
	 * Maps a server error code string to a short toast. The code must be non-null because equals
	 * is called on it. An unknown code shows nothing. Each test is a separate if, but the codes
	 * are distinct, so at most one toast appears. Their order, which is not numeric (11025 follows
	 * 11002, and 12026/12027 come before 12017), has no effect.
	 */
	public static void showToast(Context context, String code) {
		// 服务器内部错误
		if (code.equals("10004")) {
			Toast.makeText(context, "服务器内部错误", Toast.LENGTH_SHORT).show();
		}

		// 参数为空
		if (code.equals("10005")) {
			Toast.makeText(context, "服务器内部参数为空", Toast.LENGTH_SHORT).show();
		}

		// 没有权限进行此操作
		if (code.equals("10006")) {
			Toast.makeText(context, "没有权限进行此操作", Toast.LENGTH_SHORT).show();
		}

		// 参数错误
		if (code.equals("10007")) {
			Toast.makeText(context, "服务器内部参数错误", Toast.LENGTH_SHORT).show();
		}

		// 用户ID为空
		if (code.equals("11001")) {
			Toast.makeText(context, "用户ID为空", Toast.LENGTH_SHORT).show();
		}

		// 活动Id为空
		if (code.equals("11002")) {
			Toast.makeText(context, "活动ID为空", Toast.LENGTH_SHORT).show();
		}
		// 活动评论ID为空
		if (code.equals("11025")) {
			Toast.makeText(context, "活动评论ID为空", Toast.LENGTH_SHORT).show();
		}
		// 活动动态Id为空
		if (code.equals("11003")) {
			Toast.makeText(context, "活动动态ID为空", Toast.LENGTH_SHORT).show();
		}

		// 活动动态评论Id为空
		if (code.equals("11004")) {
			Toast.makeText(context, "活动动态评论ID为空", Toast.LENGTH_SHORT).show();
		}
		// 活动作品Id为空
		if (code.equals("11005")) {
			Toast.makeText(context, "活动作品Id为空", Toast.LENGTH_SHORT).show();
		}
		// 活动作品评论id为空
		if (code.equals("11006")) {
			Toast.makeText(context, "活动作品评论ID为空", Toast.LENGTH_SHORT).show();
		}

		// 用户名为空
		if (code.equals("11007")) {
			Toast.makeText(context, "用户名为空", Toast.LENGTH_SHORT).show();
		}

		// token过期
		if (code.equals("11008")) {
			Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
		}

		// 请登录
		if (code.equals("11009")) {
			Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
		}

		// token错误
		if (code.equals("11010")) {
			Toast.makeText(context, "token错误", Toast.LENGTH_SHORT).show();
		}
		// 用户不存在
		if (code.equals("11011")) {
			Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
		}

		// 用户已存在
		if (code.equals("11012")) {
			Toast.makeText(context, "用户已存在", Toast.LENGTH_SHORT).show();
		}
		// 用户密码错误
		if (code.equals("11013")) {
			Toast.makeText(context, "用户密码错误", Toast.LENGTH_SHORT).show();
		}
		// 用户密码为空
		if (code.equals("11014")) {
			Toast.makeText(context, "用户密码为空", Toast.LENGTH_SHORT).show();
		}
		// 短信发送失败
		if (code.equals("11015")) {
			Toast.makeText(context, "短信发送失败", Toast.LENGTH_SHORT).show();
		}
		// 上传文件不存在
		if (code.equals("11016")) {
			Toast.makeText(context, "上传文件不存在", Toast.LENGTH_SHORT).show();
		}
		// 上传文件格式不正确
		if (code.equals("11017")) {
			Toast.makeText(context, "上传文件格式不正确", Toast.LENGTH_SHORT).show();
		}
		// credential为空
		if (code.equals("11018")) {
			Toast.makeText(context, "credential为空", Toast.LENGTH_SHORT).show();
		}
		// limitPage为空
		if (code.equals("11019")) {
			Toast.makeText(context, "limitPage为空", Toast.LENGTH_SHORT).show();
		}
		// limitNum为空
		if (code.equals("11020")) {
			Toast.makeText(context, "limitNum为空", Toast.LENGTH_SHORT).show();
		}
		// 详细信息为空
		if (code.equals("11021")) {
			Toast.makeText(context, "详细信息为空", Toast.LENGTH_SHORT).show();
		}
		// 短信验证码失效
		if (code.equals("11022")) {
			Toast.makeText(context, "短信验证码失效", Toast.LENGTH_SHORT).show();
		}
		// 短信验证码错误
		if (code.equals("11023")) {
			Toast.makeText(context, "短信验证码错误", Toast.LENGTH_SHORT).show();
		}
		// 短信验证码为空
		if (code.equals("11024")) {
			Toast.makeText(context, "短信验证码为空", Toast.LENGTH_SHORT).show();
		}

		// 活动未开始
		if (code.equals("12001")) {
			Toast.makeText(context, "活动未开始", Toast.LENGTH_SHORT).show();
		}
		// 活动已结束
		if (code.equals("12002")) {
			Toast.makeText(context, "活动已结束", Toast.LENGTH_SHORT).show();
		}
		// 活动报名未开始
		if (code.equals("12003")) {
			Toast.makeText(context, "活动报名未开始", Toast.LENGTH_SHORT).show();
		}
		// 活动报名已结束
		if (code.equals("12004")) {
			Toast.makeText(context, "活动报名已结束", Toast.LENGTH_SHORT).show();
		}
		// 用户报名数已满
		if (code.equals("12005")) {
			Toast.makeText(context, "用户报名数已满", Toast.LENGTH_SHORT).show();
		}
		// 活动分类id为空
		if (code.equals("12026")) {
			Toast.makeText(context, "活动分类为空", Toast.LENGTH_SHORT).show();
		}
		// 活动分类id错误
		if (code.equals("12027")) {
			Toast.makeText(context, "活动分类错误", Toast.LENGTH_SHORT).show();
		}

		// 商品剩余不足
		if (code.equals("12017")) {
			Toast.makeText(context, "商品剩余不足！", Toast.LENGTH_SHORT).show();
		}
		// 用户电话号码为空
		if (code.equals("12018")) {
			Toast.makeText(context, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
		}

	}
}
