package org.lannenia.puyanggonghui.model

/**
 * 商品详情数据记录类
 *
 * @param commentList                    商品评论列表
 * @param gonghuiGoodsEntity             商品基本信息
 * @param specificationVoList            商品规格列表
 * @param gonghuiGoodsAttributeEntities  商品属性列表
 * @param isCollection                   1 when the user has collected the goods
 */
open class GoodsDetail(
    var commentList: CommonList<GoodsDetailComment>? = null,
    var gonghuiGoodsEntity: Goods? = null,
    var specificationVoList: List<GoodsDetailGuiGe>? = null,
    var gonghuiGoodsAttributeEntities: List<GoodsDetailAttribute>? = null,
    var gonghuiGoodsSpecificationEntities: List<GoodsDetailSpecification>? = null,
    var pageResult: CommonList<GoodsDetailPayComment>? = null,
    var isCollection: Int = 0
)
