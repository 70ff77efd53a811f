<?xml version="1.0" encoding="utf-8"?>
<rss version="2.0">
<channel>
<title>C&#225;mara de Diputados - Noticias</title>
<link>http://www.chamber-app.example/</link>
<description>Noticias de la C&#225;mara</description>
<item>
<title>El pleno aprueba el presupuesto general</title>
<link>http://www.chamber-app.example/index.php/noticias/101-presupuesto</link>
<description>&lt;p&gt;&lt;img src="http://www.chamber-app.example/images/noticia1.png" alt="Presupuesto" /&gt;&lt;/p&gt;&lt;p&gt;Los diputados aprobaron el presupuesto &amp;amp; sus anexos en segunda lectura.&amp;nbsp;&lt;/p&gt;</description>
</item>
<item>
<title>Comisi&#243;n de educaci&#243;n recibe a estudiantes</title>
<link>http://www.chamber-app.example/index.php/noticias/102-educacion</link>
<description>&lt;p&gt;&lt;img src="http://www.chamber-app.example/images/noticia2.png" alt="Educacion" /&gt;La comisi&amp;oacute;n escuch&amp;oacute; las propuestas de los j&amp;oacute;venes.&lt;/p&gt;</description>
</item>
<item>
<title>Sesi&#243;n extraordinaria el jueves</title>
<link>http://www.chamber-app.example/index.php/noticias/103-sesion</link>
<description>&lt;p&gt;&lt;img src="http://www.chamber-app.example/images/noticia3.png" alt="Sesion" /&gt;La sesi&amp;oacute;n comenzar&amp;aacute; a las 10:00.&lt;/p&gt;</description>
</item>
</channel>
</rss>
