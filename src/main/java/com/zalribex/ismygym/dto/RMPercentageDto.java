/*
 * Adds nothing to RMDto, so it parses the same clave and valor pair.
 */
package com.zalribex.ismygym.dto;

public class RMPercentageDto extends RMDto {
}
