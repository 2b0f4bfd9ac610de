#!/bin/sh
# Part of the stand-in for the version-1 MySQL server, which is not available here: Debian's MariaDB runs in its place.
# Usage: init-datadir.sh DATADIR [PASSWORD] [DBNAME] [FIXTURE_SQL]
# Creates a MariaDB data folder to give the program as its "data location" (setDataLocation):
# system tables, root@localhost with a mysql_native_password password (Connector/J 5.1 speaks only that),
# and the database, optionally filled by FIXTURE_SQL (run inside DBNAME, e.g. v1 CREATE TABLE/INSERT statements).
# Run it as the user who will run the program.
set -eu
DATA=${1:?datadir}; PASS=${2:-YOUR_DB_PASSWORD}; DB=${3:-animal_records}; FIX=${4:-}
if [ -e "$DATA" ] && [ -n "$(ls -A "$DATA")" ]; then echo "$DATA is not empty; leaving it alone"; exit 0; fi
mkdir -p "$DATA"
SQL=$(mktemp)
cat > "$SQL" <<SQLEOF
FLUSH PRIVILEGES;
ALTER USER 'root'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('$PASS');
CREATE DATABASE IF NOT EXISTS \`$DB\`;
USE \`$DB\`;
SQLEOF
[ -z "$FIX" ] || cat "$FIX" >> "$SQL"
USEROPT=""; [ "$(id -u)" = 0 ] && USEROPT="--user=root"
mariadb-install-db --no-defaults $USEROPT --datadir="$DATA" --auth-root-authentication-method=normal \
  --skip-test-db --skip-name-resolve --lower-case-table-names=1 --innodb-log-file-size=10M --extra-file="$SQL" > "$DATA.install.log" 2>&1 \
  || { cat "$DATA.install.log"; rm -f "$SQL"; exit 1; }
rm -f "$SQL"
echo "datadir ready: $DATA (root password set, database $DB created; log $DATA.install.log)"
