package com.zalribex.zs.dto;

/**
 * Este interface permite establecer administrar cualquier tipo de usuario dentro del sistema
 * , independientemente de su implementación
 */
public interface ZSUsuarioDto {
	String getIdentificador();
	String getLoginToken();
	String getNotificationToken();
}
