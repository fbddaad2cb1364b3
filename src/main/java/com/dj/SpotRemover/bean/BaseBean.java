/*
 * Base for serializable data beans whose toString lists their fields by reflection.
 */
package com.dj.SpotRemover.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseBean implements Serializable {
	public static final long serialVersionUID = 995972854203635584L;

	// 通过反射输出所有字段,用法：{Class}.toString()
	@Override
	public String toString() {
		Class<? extends BaseBean> cl = this.getClass();
		// Only the runtime class's own fields are listed, not inherited ones. Output looks like
		// {a=1, b=x, }, and a field that throws is skipped.
		Field[] fields = cl.getDeclaredFields();
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				Object fieldValue = field.get(this);
				sb.append(field.getName() + "=" + fieldValue + ", ");
				field.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sb.append("}");
		return sb.toString();
	}
}
